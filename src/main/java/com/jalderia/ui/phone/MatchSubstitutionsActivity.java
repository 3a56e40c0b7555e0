package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.fragments.PlayerListForMatchSubstitutions;

/** The substitutions of the match in the "match" extra. */
public class MatchSubstitutionsActivity extends BaseSinglePaneActivity {

    private PlayerListForMatchSubstitutions m_substitutionsFragment;

    @Override
    protected Fragment onCreatePane() {
        this.m_substitutionsFragment = new PlayerListForMatchSubstitutions();

        return this.m_substitutionsFragment;
    }

    @Override
    protected void init() {

    }
}
