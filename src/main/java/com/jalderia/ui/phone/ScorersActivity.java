package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.fragments.PlayerListForScorerChoice;

/** The scorers of the match in the "match" extra. */
public class ScorersActivity extends BaseSinglePaneActivity {

    private PlayerListForScorerChoice m_scorersFragment;

    @Override
    protected Fragment onCreatePane() {
        this.m_scorersFragment = new PlayerListForScorerChoice();

        return this.m_scorersFragment;
    }

    @Override
    protected void init() {

    }
}
