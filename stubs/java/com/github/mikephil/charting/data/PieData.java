// Stand-in for MPAndroidChart (com.github.mikephil.charting): the data of a pie chart (one data set).
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PieData {

    private final PieDataSet m_dataSet;

    public PieData(PieDataSet dataSet) {
        m_dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return m_dataSet;
    }

    // Value texts are not drawn by the stand-in chart.
    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTypeface(Typeface typeface) {
    }
}
