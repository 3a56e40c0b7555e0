package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.R;
import com.jalderia.ui.fragments.WizardEnterSeasonNameFragment;

/**
 * The wizard's step that names the team's season; once it is stored the screen ends with the result code
 * its caller asked for (the "resultCode" extra).
 */
public class WizardEnterSeasonNameActivity extends BaseSinglePaneActivity {

    public static final String EXTRA_RESULT_CODE = "resultCode";

    @Override
    protected Fragment onCreatePane() {
        return new WizardEnterSeasonNameFragment();
    }

    @Override
    protected void init() {
        setTitle(R.string.title_season_name);
    }

    public int getExpectedResultCode() {
        return getIntent().getIntExtra(EXTRA_RESULT_CODE, RESULT_OK);
    }
}
