/*
 * Shows a time picker dialog that starts at the timestamp passed in the arguments, or at the
 * current time, and hands the picked time, tagged with the caller's id, to the listener given at
 * creation.
 */
package com.jalderia.ui.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import com.jalderia.events.TimePickerValuesEvent;
import com.jalderia.ui.views.interfaces.ButtonTimeListener;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    public static final String KEY_ID = "id";
    public static final String KEY_TIMESTAMP = "timestamp";

    private Calendar m_calendar;
    private int m_id;

    private ButtonTimeListener m_listener;

    /**
     * The caller must set arguments before the dialog is shown, because onCreateDialog reads
     * getArguments() without a null check.
     */
    public static TimePickerFragment newInstance(ButtonTimeListener listener) {
        TimePickerFragment f = new TimePickerFragment();
        f.m_listener = listener;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        m_calendar = Calendar.getInstance();
        // A missing or zero timestamp keeps the current time as the starting value.
        if (getArguments().getLong(KEY_TIMESTAMP, 0) > 0) {
            m_calendar.setTimeInMillis(getArguments().getLong(KEY_TIMESTAMP));
        }
        m_id = getArguments().getInt(KEY_ID, 0);

        int hour = m_calendar.get(Calendar.HOUR_OF_DAY);
        int minute = m_calendar.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        // Only hour and minute are replaced, so the date and seconds from the start value are
        // kept. For example, a start of some day at 10:15 with 18:30 picked yields that same day
        // at 18:30.
        m_calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        m_calendar.set(Calendar.MINUTE, minute);

        // With no listener, the picked time is simply dropped.
        if (m_listener != null) {
            m_listener.timeChanged(new TimePickerValuesEvent(m_id, m_calendar.getTimeInMillis()));
        }
    }
}
