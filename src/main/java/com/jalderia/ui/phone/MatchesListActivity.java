package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.R;
import com.jalderia.ui.fragments.MatchesListFragment;

/**
 * The matches of the team's current season, opened from the side menu and the home.
 */
public class MatchesListActivity extends BaseSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return new MatchesListFragment();
    }

    @Override
    protected void init() {
        setTitle(R.string.label_matches);
    }
}
