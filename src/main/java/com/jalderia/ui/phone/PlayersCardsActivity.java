package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.fragments.PlayerListForCardsFragment;

/** The yellow and red cards of the match in the "match" extra. */
public class PlayersCardsActivity extends BaseSinglePaneActivity {

    private PlayerListForCardsFragment m_cardsFragment;

    @Override
    protected Fragment onCreatePane() {
        this.m_cardsFragment = new PlayerListForCardsFragment();

        return this.m_cardsFragment;
    }

    @Override
    protected void init() {

    }
}
