package com.jalderia.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers; timestamps are in milliseconds and a timestamp of 0 or less means "no date".
 */
public class DateTimeUtil {

    private static Locale localeOf(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /** Short date in the device format, e.g. 12/03/2016; "" when there is no date. */
    public static String getDateFrom(long timestamp, Context context) {
        if (timestamp <= 0) return "";
        return android.text.format.DateFormat.getDateFormat(context).format(new Date(timestamp));
    }

    /** Date as "dd MMM yyyy", e.g. "12 Mar 2016"; "" when there is no date. */
    public static String getFormattedDateFrom(long timestamp, Context context) {
        return formatDate(timestamp, localeOf(context));
    }

    public static String getFormattedDateFrom(long timestamp) {
        return formatDate(timestamp, Locale.getDefault());
    }

    private static String formatDate(long timestamp, Locale locale) {
        if (timestamp <= 0) return "";
        return new SimpleDateFormat("dd MMM yyyy", locale).format(new Date(timestamp));
    }

    /** Time of day in the device format (12 or 24 hours); "" when there is no date. */
    public static String getLocalTimeString(long timestamp, Context context) {
        if (timestamp <= 0) return "";
        return android.text.format.DateFormat.getTimeFormat(context).format(new Date(timestamp));
    }

    /** Month and year, e.g. "March 2016". */
    public static String getMonthFromDate(long timestamp, Context context) {
        return new SimpleDateFormat("LLLL yyyy", localeOf(context)).format(new Date(timestamp));
    }

    /** Milliseconds of the date, 0 when there is none. */
    public static long getDateLong(Date date) {
        return date == null ? 0 : date.getTime();
    }

    public static Date getDateFromLong(long timestamp) {
        return new Date(timestamp);
    }

    public static Calendar getCalendarForTimestamp(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar;
    }

    public static Calendar getCalendarFormDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
