/*
 * Shows a new PlayerListForAssist as its one pane and keeps it in a field; init sets nothing up,
 * so the fragment alone fills the screen.
 */
package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.fragments.PlayerListForAssist;

/** The assists of the match in the "match" extra. */
public class AssistsActivity extends BaseSinglePaneActivity {

    private PlayerListForAssist m_assistsFragment;

    @Override
    protected Fragment onCreatePane() {
        this.m_assistsFragment = new PlayerListForAssist();

        return this.m_assistsFragment;
    }

    @Override
    protected void init() {

    }
}
