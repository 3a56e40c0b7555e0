/*
 * Hosts a single PlayerListForEventAttendance fragment as its only pane; onCreatePane builds a new
 * one on every call and keeps the latest in a field, and init adds no setup.
 */
package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.fragments.PlayerListForEventAttendance;

public class EditEventAttendanceActivity extends BaseSinglePaneActivity {

    ///////////////////////////////////////////////////////////////////////////
    // PRIVATE DATA
    ///////////////////////////////////////////////////////////////////////////
    private static final String LOG_TAG = EditEventAttendanceActivity.class.getName();


    private PlayerListForEventAttendance m_eventPresenceFragment;

    @Override
    protected Fragment onCreatePane() {
        this.m_eventPresenceFragment = new PlayerListForEventAttendance();

        return this.m_eventPresenceFragment;
    }

    @Override
    protected void init() {

    }
}
