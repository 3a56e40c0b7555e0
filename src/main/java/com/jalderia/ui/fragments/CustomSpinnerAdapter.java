package com.jalderia.ui.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalderia.util.StringUtil;

/**
 * The choices of a spinner; with a hint, the first choice stands for "none chosen" and the closed spinner shows
 * the hint in its place.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    private final String m_hint;

    public CustomSpinnerAdapter(Context context, int resource, String[] objects, String hint) {
        super(context, resource, objects);
        m_hint = hint;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        if (position == 0 && StringUtil.isNotEmpty(m_hint)) {
            view.setText(m_hint);
        }
        return view;
    }
}
