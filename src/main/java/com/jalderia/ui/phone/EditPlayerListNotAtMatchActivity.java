/*
 * Hosts a single PlayerListNotComingToMatch fragment as its only pane; onCreatePane builds a new
 * one on every call and keeps the latest in a field, and init adds no setup.
 */
package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.fragments.PlayerListNotComingToMatch;

public class EditPlayerListNotAtMatchActivity extends BaseSinglePaneActivity {

    ///////////////////////////////////////////////////////////////////////////
    // PRIVATE DATA
    ///////////////////////////////////////////////////////////////////////////
    private static final String LOG_TAG = EditPlayerListNotAtMatchActivity.class.getName();


    private PlayerListNotComingToMatch m_playersNotAtMatch;

    @Override
    protected Fragment onCreatePane() {
        this.m_playersNotAtMatch = new PlayerListNotComingToMatch();

        return this.m_playersNotAtMatch;
    }

    @Override
    protected void init() {

    }
}
