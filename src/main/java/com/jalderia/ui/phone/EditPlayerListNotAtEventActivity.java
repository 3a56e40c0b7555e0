/*
 * Hosts a single PlayerListNotComingToEvent fragment as its only pane; onCreatePane builds a new
 * one on every call and keeps the latest in a field, and init adds no setup.
 */
package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.fragments.PlayerListNotComingToEvent;

public class EditPlayerListNotAtEventActivity extends BaseSinglePaneActivity {

    ///////////////////////////////////////////////////////////////////////////
    // PRIVATE DATA
    ///////////////////////////////////////////////////////////////////////////
    private static final String LOG_TAG = EditPlayerListNotAtEventActivity.class.getName();


    private PlayerListNotComingToEvent m_playersNotAtEvent;

    @Override
    protected Fragment onCreatePane() {
        this.m_playersNotAtEvent = new PlayerListNotComingToEvent();

        return this.m_playersNotAtEvent;
    }

    @Override
    protected void init() {

    }
}
