package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.R;
import com.jalderia.ui.fragments.WizardTeamConfigurationFragment;

/**
 * The wizard's first step: a new coach creates his team. Once it is stored the screen ends with result code 3822.
 */
public class WizardTeamConfigurationActivity extends BaseSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return new WizardTeamConfigurationFragment();
    }

    @Override
    protected void init() {
        setTitle(R.string.settings_add_team);
    }
}
