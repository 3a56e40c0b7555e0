package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.R;
import com.jalderia.ui.fragments.TeamConfigurationFragment;

/**
 * Edits the current team: name, logo, football type and country.
 */
public class TeamConfigurationActivity extends BaseSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return new TeamConfigurationFragment();
    }

    @Override
    protected void init() {
        setTitle(R.string.label_edit_team);
    }
}
