/*
 * Hosts a StaffDetailFragment as the activity's single pane; init does nothing further.
 */
package com.jalderia.ui.staffdetail;

import androidx.fragment.app.Fragment;

import com.jalderia.ui.phone.BaseSinglePaneActivity;

public class StaffDetailActivity extends BaseSinglePaneActivity {

	@Override
	protected Fragment onCreatePane() {
		return new StaffDetailFragment();
	}

	@Override
	protected void init() {
		
	}

}
