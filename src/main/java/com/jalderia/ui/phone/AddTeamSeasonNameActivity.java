package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.R;
import com.jalderia.ui.fragments.AddTeamSeasonNameFragment;

/**
 * Names the first season of a team just created.
 */
public class AddTeamSeasonNameActivity extends BaseSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return new AddTeamSeasonNameFragment();
    }

    @Override
    protected void init() {
        setTitle(R.string.title_season_name);
    }
}
