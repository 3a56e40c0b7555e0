/*
 * Shows a date dialog opened on the timestamp in its arguments, or on the current date when there
 * is none. It reports the chosen date to the listener in milliseconds, tagged with the id from the
 * arguments.
 */
package com.jalderia.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.jalderia.events.DatePickerValuesEvent;
import com.jalderia.ui.views.interfaces.ButtonDateListener;

import java.util.Calendar;

/**
 * A date picker: the arguments give its id and the date shown first (timestamp, today when none); the date
 * chosen goes to the listener with that id.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public static final String KEY_ID = "id";
    public static final String KEY_TIMESTAMP = "timestamp";

    private Calendar m_calendar;
    private int m_id;

    private ButtonDateListener m_listener;

    public static DatePickerFragment newInstance(ButtonDateListener listener) {
        DatePickerFragment f = new DatePickerFragment();
        f.m_listener = listener;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        m_calendar = Calendar.getInstance();
        // A missing timestamp reads as 0, so both a missing value and 0 leave the calendar at now.
        if (getArguments().getLong(KEY_TIMESTAMP, 0) > 0) {
            m_calendar.setTimeInMillis(getArguments().getLong(KEY_TIMESTAMP));
        }
        m_id = getArguments().getInt(KEY_ID, 0);

        return new DatePickerDialog(getActivity(), this, m_calendar.get(Calendar.YEAR),
                m_calendar.get(Calendar.MONTH), m_calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Only year, month and day change, so the reported time keeps the hour and minute of the
        // starting timestamp, or of the moment the dialog opened. The month is zero-based, like
        // the Calendar.MONTH value the dialog was given.
        m_calendar.set(year, month, dayOfMonth);

        if (m_listener != null) {
            m_listener.dateChanged(new DatePickerValuesEvent(m_id, m_calendar.getTimeInMillis()));
        }
    }
}
