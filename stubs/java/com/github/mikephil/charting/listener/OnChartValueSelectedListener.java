// Stand-in for MPAndroidChart (com.github.mikephil.charting): value selection; the stand-in chart takes no touches.
package com.github.mikephil.charting.listener;

public interface OnChartValueSelectedListener {
}
