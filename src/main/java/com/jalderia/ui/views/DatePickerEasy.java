/*
 * A DatePicker that reads and writes its value as java.util.Date through Calendar. A null date
 * falls back to the current moment.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class DatePickerEasy extends DatePicker {
    public DatePickerEasy(Context context) {
        super(context);
    }

    public DatePickerEasy(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DatePickerEasy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDateValue(Date date){
        if(date == null)
            date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, like DatePicker's month, so the value passes through
        // unchanged.
        this.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public Date getDateValue() {
        int day = this.getDayOfMonth();
        int month = this.getMonth();
        int year = this.getYear();

        Calendar calendar = Calendar.getInstance();
        // set changes only year, month and day, so the returned Date keeps the time of day from
        // Calendar.getInstance().
        calendar.set(year, month, day);

        return calendar.getTime();
    }
}
