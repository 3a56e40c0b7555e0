package com.jalderia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalderia.R;

/**
 * The choices of a list dialog (an option of a form or a setting, a season, a team); teams are shown with the
 * team logo.
 */
public class SettingsListOptionAdapter extends ArrayAdapter<String> {

    private final boolean m_isTeamList;

    public SettingsListOptionAdapter(Context context, String[] options, boolean isTeamList) {
        super(context, R.layout.list_settings_option, options);
        m_isTeamList = isTeamList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView option = (TextView) super.getView(position, convertView, parent);
        option.setCompoundDrawablesWithIntrinsicBounds(m_isTeamList ? R.drawable.team_logo : 0, 0, 0, 0);
        return option;
    }
}
