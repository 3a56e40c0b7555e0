// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's description; the stand-in chart draws none.
package com.github.mikephil.charting.components;

public class Description {

    public void setText(String text) {
    }
}
