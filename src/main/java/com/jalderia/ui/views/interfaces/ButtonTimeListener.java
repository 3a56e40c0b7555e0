package com.jalderia.ui.views.interfaces;

import com.jalderia.events.TimePickerValuesEvent;

/**
 * Hears the time chosen in a time picker (TimePickerFragment).
 */
public interface ButtonTimeListener {

    void timeChanged(TimePickerValuesEvent event);
}
