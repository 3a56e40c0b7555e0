package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.fragments.MatchesListForSuspensionsFragment;

/** The matches the player in the "player" extra is suspended for. */
public class MatchesListForSuspensionsActivity extends BaseSinglePaneActivity {

    private MatchesListForSuspensionsFragment m_suspensionsFragment;

    @Override
    protected Fragment onCreatePane() {
        this.m_suspensionsFragment = new MatchesListForSuspensionsFragment();

        return this.m_suspensionsFragment;
    }

    @Override
    protected void init() {

    }
}
