/*
 * A button that holds a date as epoch milliseconds, shows it formatted by DateTimeUtil, and on
 * click opens a DatePickerFragment. The picker gets this button as its ButtonDateListener, and
 * dateChanged stores the picked timestamp and refreshes the label. setFragment has to be called
 * before the first click, because onClick shows the dialog through m_fragment's fragment manager.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.events.DatePickerValuesEvent;
import com.jalderia.ui.fragments.DatePickerFragment;
import com.jalderia.ui.views.interfaces.ButtonDateListener;
import com.jalderia.util.DateTimeUtil;
import com.jalderia.util.Log;

import java.sql.Date;

public class ButtonDate extends Button implements ButtonDateListener {

    private Fragment m_fragment;
    private long m_timestamp; // long in milliseconds since 1970

    /**
     * Starts at the current time. Unlike the two attribute constructors, this one does not
     * register on the event bus.
     */
    public ButtonDate(Context context) {
        super(context);
        this.m_timestamp = System.currentTimeMillis();
        setOnClickListener(this.m_clickListener);
        setTimestamp(this.m_timestamp);
    }

    public ButtonDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.m_timestamp = System.currentTimeMillis();
        JaldeRiaActivity.getBus().register(this);
        setOnClickListener(m_clickListener);
        setTimestamp(this.m_timestamp);
    }

    public ButtonDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.m_timestamp = System.currentTimeMillis();
        JaldeRiaActivity.getBus().register(this);
        setOnClickListener(m_clickListener);
        setTimestamp(this.m_timestamp);
    }

    public void setFragment(Fragment fragment){
        m_fragment = fragment;
    }

    /**
     * Every timestamp change goes through here, so the label is re-rendered each time.
     */
    public void setTimestamp(long timestamp) {
        this.m_timestamp = timestamp;
        setText(this.getDateString());
    }

    public long getTimestamp() {
    	return m_timestamp;
    }

    /**
     * A java.sql.Date that wraps the same millisecond value.
     */
    public Date getDate() {
        return new Date(getTimestamp());
    }

    public String getDateString() {
        return DateTimeUtil.getDateFrom(this.m_timestamp, getContext());
    }
    
    /**
     * Field initializers run before the constructor body, so this listener is already set when the
     * constructors pass it to setOnClickListener.
     */
    private final OnClickListener m_clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        	DialogFragment newFragment = DatePickerFragment.newInstance(ButtonDate.this);
        	Bundle args = new Bundle();
        	// Hands the picker the button's current timestamp and an id of -1 as fragment
        	// arguments.
        	args.putInt("id", -1);
        	args.putLong("timestamp", m_timestamp);
        	newFragment.setArguments(args);
            newFragment.show(m_fragment.getFragmentManager(), "datePicker");
        }
    };


    /**
     * Picker callback: logs the new date, then routes it through setTimestamp so the label
     * updates.
     */
    @Override
    public void dateChanged(DatePickerValuesEvent event) {
        Log.d("ButtonDate", "date: " + DateTimeUtil.getDateFrom(event.getTimestamp(), getContext()));
        setTimestamp(event.getTimestamp());
    }
}
