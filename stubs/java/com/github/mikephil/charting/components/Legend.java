// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's legend; the stand-in chart draws none.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
