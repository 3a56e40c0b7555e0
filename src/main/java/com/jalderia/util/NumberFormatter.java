package com.jalderia.util;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Shows chart values as whole numbers (match counts).
 */
public class NumberFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return String.valueOf(Math.round(value));
    }
}
