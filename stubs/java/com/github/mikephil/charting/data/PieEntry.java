// Stand-in for MPAndroidChart (com.github.mikephil.charting): one slice value (its label is not drawn).
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float m_value;

    public PieEntry(float value, String label) {
        m_value = value;
    }

    public float getValue() {
        return m_value;
    }
}
