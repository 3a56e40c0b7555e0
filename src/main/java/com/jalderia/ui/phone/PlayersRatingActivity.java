package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.fragments.PlayerListForRatings;

/** The players' ratings of the match in the "match" extra; leaving with changes not saved asks first. */
public class PlayersRatingActivity extends BaseSinglePaneActivity {

    private PlayerListForRatings m_ratingsFragment;

    @Override
    protected Fragment onCreatePane() {
        this.m_ratingsFragment = new PlayerListForRatings();

        return this.m_ratingsFragment;
    }

    @Override
    protected void init() {

    }

    @Override
    public void onBackPressed() {
        m_ratingsFragment.showDialogForExitConfirmation();
    }
}
