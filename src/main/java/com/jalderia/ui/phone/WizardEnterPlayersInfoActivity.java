package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.R;
import com.jalderia.ui.fragments.WizardEnterPlayersInfoFragment;

/**
 * The wizard's last step: the coach tells how his players will come in, from the phone book (result code 8661)
 * or by hand (3823).
 */
public class WizardEnterPlayersInfoActivity extends BaseSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return new WizardEnterPlayersInfoFragment();
    }

    @Override
    protected void init() {
        setTitle(R.string.wizard_players_title);
    }
}
