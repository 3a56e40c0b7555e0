package com.jalderia.ui.matchdetail;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.phone.BaseSinglePaneActivity;

/**
 * One match (the MatchBean in the "beandata" extra) in a MatchDetailFragment; with the "time" extra
 * "stopwatch" the match opens straight on its live stopwatch.
 */
public class MatchDetailActivity extends BaseSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        MatchDetailFragment fragment = new MatchDetailFragment();
        // edit, delete and share are in its menu
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    @Override
    protected void init() {
    }
}
