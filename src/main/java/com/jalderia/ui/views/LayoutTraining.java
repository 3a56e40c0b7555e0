/*
 * A row that inflates layout_event_detail_training_ex into itself, shows one exercise name, and
 * keeps a position number for callers.
 */
package com.jalderia.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalderia.R;

public class LayoutTraining extends LinearLayout {

    /**
     * Stored for callers through the getter and setter; nothing in this class reads it.
     */
    private int m_position;
    private TextView m_name;

    public LayoutTraining(Context context) {
        super(context);
        init();
    }

    public LayoutTraining(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LayoutTraining(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_event_detail_training_ex, this);
    }

    public int getPosition() {
        return m_position;
    }

    public void setPosition(int position) {
        this.m_position = position;
    }

    public void setText(String text) {
        if (getChildCount() == 0) // reuses the row that init() inflated
            inflate(getContext(), R.layout.layout_event_detail_training_ex, this);
        // Looked up on every call, because the child may have just been inflated above.
        m_name = findViewById(R.id.exerciseName);
        m_name.setText(text);
    }
}
