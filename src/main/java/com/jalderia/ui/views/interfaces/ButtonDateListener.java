package com.jalderia.ui.views.interfaces;

import com.jalderia.events.DatePickerValuesEvent;

/**
 * Hears the date chosen in a date picker (DatePickerFragment).
 */
public interface ButtonDateListener {

    void dateChanged(DatePickerValuesEvent event);
}
