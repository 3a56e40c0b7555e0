// Stand-in for MPAndroidChart (com.github.mikephil.charting): a View that keeps its PieData and draws
// plain slices in the data set's colours (no labels, legend, animation or touch).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {

    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF m_contentRect = new RectF();
    private final Legend m_legend = new Legend();
    private PieData m_data;
    private String m_noDataText = "";
    private boolean m_drawHole = true;
    private float m_holeRadius = 50f; // percent of the pie radius
    private float m_rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        m_data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        m_noDataText = text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        m_drawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        m_holeRadius = percent;
    }

    /** Angle (degrees, clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        m_rotationAngle = angle;
    }

    /** Area the pie is drawn in; follows the view size. */
    public RectF getContentRect() {
        return m_contentRect;
    }

    public Legend getLegend() {
        return m_legend;
    }

    // Labels, description, centre text, transparent circle, touch and highlights are not rendered.
    public void setUsePercentValues(boolean enabled) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setDescription(Description description) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDrawSliceText(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
    }

    public void setEntryLabelTextSize(float size) {
    }

    public void highlightValues(Highlight[] highlights) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        m_contentRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = m_data == null ? null : m_data.getDataSet();
        float total = 0f;
        if (set != null) {
            for (PieEntry entry : set.getEntries()) {
                total += entry.getValue();
            }
        }
        if (total <= 0f) {
            m_paint.setColor(Color.BLACK);
            m_paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(m_noDataText, m_contentRect.centerX(), m_contentRect.centerY(), m_paint);
            return;
        }
        float radius = Math.min(m_contentRect.width(), m_contentRect.height()) / 2f;
        float cx = m_contentRect.centerX();
        float cy = m_contentRect.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float start = m_rotationAngle;
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = 360f * set.getEntries().get(i).getValue() / total;
            m_paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, m_paint);
            start += sweep;
        }
        if (m_drawHole) {
            m_paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * m_holeRadius / 100f, m_paint);
        }
    }
}
