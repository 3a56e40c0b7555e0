/*
 * Every row's layout holds both a month header and a match block, and getView shows one and hides
 * the other depending on whether the item is a SeparatorBean. For a match, the checkbox shows the
 * match's suspension flag. Ticking or unticking it writes the flag on the MatchBean and passes the
 * new value and this adapter's tag to the listener, so one listener can serve several lists.
 */
package com.jalderia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalderia.R;
import com.jalderia.beans.BaseBean;
import com.jalderia.beans.MatchBean;
import com.jalderia.beans.SeparatorBean;
import com.jalderia.ui.CheckboxListener;

import java.util.ArrayList;

/**
 * Matches under their month headers, each with a checkbox telling whether the player is suspended
 * for it; the checkbox changes the match and tells the listener (with this adapter's tag).
 */
public class MatchListWithCheckboxAdapter extends ArrayAdapter<BaseBean> {

    private final String m_tag;
    private final int m_layoutId;
    private final CheckboxListener m_listener;
    private final boolean m_canEdit;

    public MatchListWithCheckboxAdapter(String tag, Context context, int layoutId, ArrayList<BaseBean> items,
                                        CheckboxListener listener, boolean canEdit) {
        super(context, layoutId, items);
        m_tag = tag;
        m_layoutId = layoutId;
        m_listener = listener;
        m_canEdit = canEdit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(m_layoutId, parent, false);
        BaseBean item = getItem(position);
        TextView separator = row.findViewById(R.id.textSeparator);
        View matchLayout = row.findViewById(R.id.layoutMatch);

        if (item instanceof SeparatorBean) {
            separator.setText(((SeparatorBean) item).getSeparatorString());
            separator.setVisibility(View.VISIBLE);
            matchLayout.setVisibility(View.GONE);
            return row;
        }

        // Any item that is not a SeparatorBean must be a MatchBean, or this cast throws.
        final MatchBean match = (MatchBean) item;
        separator.setVisibility(View.GONE);
        matchLayout.setVisibility(View.VISIBLE);
        ((TextView) row.findViewById(R.id.textMatch)).setText(match.getMatchString(getContext()));
        ((TextView) row.findViewById(R.id.textMatchDate)).setText(match.getDateAndTimeString());

        CheckBox suspended = row.findViewById(R.id.checkBoxSuspended);
        // The old listener is removed before setChecked. Otherwise restoring this match's state on
        // a recycled row would fire it, writing that state into the previously shown match and
        // reporting a change to the listener.
        suspended.setOnCheckedChangeListener(null);
        suspended.setChecked(match.isPlayerSuspendedForTheMatch());
        // Without edit rights the box only shows the flag.
        suspended.setEnabled(m_canEdit);
        suspended.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                match.setPlayerSuspendedForTheMatch(isChecked);
                m_listener.checkboxChanged(isChecked, m_tag);
            }
        });
        return row;
    }
}
