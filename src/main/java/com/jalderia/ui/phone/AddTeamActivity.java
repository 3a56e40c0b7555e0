package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.R;
import com.jalderia.ui.fragments.AddTeamFragment;

/**
 * Creates one more team of the user; its first season is named next (AddTeamSeasonNameActivity).
 */
public class AddTeamActivity extends BaseSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return new AddTeamFragment();
    }

    @Override
    protected void init() {
        setTitle(R.string.settings_add_team);
    }
}
