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
 * The players a message can go to, a row each with the player's name and, when asked, a checkbox that makes
 * him a recipient. The "select all" row (a fake player) shows its text. Each change of a checkbox goes to the
 * listener with the list's tag, telling whether it was the "select all" one (the listener then sets every player).
 */
public class SettingsPlayerListAdapter extends ArrayAdapter<BaseBean> {

    private final boolean m_withCheckbox;
    private final CheckboxListener m_listener;
    private final String m_tag;

    public SettingsPlayerListAdapter(Context context, ArrayList<BaseBean> players, boolean withCheckbox,
                                     CheckboxListener listener, String tag) {
        super(context, R.layout.list_player_recipient, players);
        m_withCheckbox = withCheckbox;
        m_listener = listener;
        m_tag = tag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_player_recipient, parent, false);
        final PlayerBean player = (PlayerBean) getItem(position);

        TextView name = row.findViewById(R.id.txtPlayerName);
        name.setText(player.isFakeSelectAll() ? player.getLastName() : player.getSurnameAndName(false, getContext()));

        CheckBox checkBox = row.findViewById(R.id.chkPlayer);
        checkBox.setVisibility(m_withCheckbox ? View.VISIBLE : View.GONE);
        // a recycled row must not report the previous player's state
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(player.isRecipient());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                player.setIsRecipient(checked);
                m_listener.checkboxChanged(player.isFakeSelectAll(), m_tag);
            }
        });
        return row;
    }
}
