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
import com.jalderia.beans.PlayerBean;
import com.jalderia.ui.CheckboxListener;

import java.util.ArrayList;

/**
 * A list of players, each with a checkbox; the first row may be a "select all" player (isFakeSelectAll).
 * Subclasses say which choice of the player the checkbox shows. When a box changes, the listener hears
 * whether it was the "select all" one, so that it can give every player its value.
 */
public abstract class PlayerListAdapterWithCheckbox extends ArrayAdapter<BaseBean> {

    private final String m_tag;
    private final int m_layout;
    private final CheckboxListener m_listener;

    public PlayerListAdapterWithCheckbox(String tag, Context context, int layout, ArrayList<BaseBean> players, CheckboxListener listener) {
        super(context, layout, players);
        m_tag = tag;
        m_layout = layout;
        m_listener = listener;
    }

    protected abstract boolean isChecked(PlayerBean player);

    protected abstract void setChecked(PlayerBean player, boolean checked);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(m_layout, parent, false);
        }
        final PlayerBean player = (PlayerBean) getItem(position);
        ((TextView) row.findViewById(R.id.txtPlayerName)).setText(player.getSurnameAndName(false));

        CheckBox checkBox = row.findViewById(R.id.checkboxPlayer);
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isChecked(player));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setChecked(player, isChecked);
                m_listener.checkboxChanged(player.isFakeSelectAll(), m_tag);
            }
        });
        return row;
    }
}
