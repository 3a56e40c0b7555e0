/*
 * Hosts a PlayerDetailFragment as the activity's single pane (the player comes in the intent's "beandata");
 * init does nothing further.
 */
package com.jalderia.ui.playerdetail;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.phone.BaseSinglePaneActivity;

public class PlayerDetailActivity extends BaseSinglePaneActivity {

	@Override
	protected Fragment onCreatePane() {
		return new PlayerDetailFragment();
	}

	@Override
	protected void init() {

	}

}
