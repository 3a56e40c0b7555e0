// Stand-in for MPAndroidChart (com.github.mikephil.charting): the slices of a pie and their colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> m_entries;
    private List<Integer> m_colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        m_entries = entries; // the label is not drawn
    }

    public List<PieEntry> getEntries() {
        return m_entries;
    }

    public void setColors(List<Integer> colors) {
        m_colors = colors;
    }

    /** Colour of slice {@code index}; colours repeat when there are fewer than slices. */
    public int getColor(int index) {
        return m_colors.get(index % m_colors.size());
    }

    // Slice gaps and value texts are not drawn by the stand-in chart.
    public void setSliceSpace(float space) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
