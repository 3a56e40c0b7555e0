package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.R;
import com.jalderia.ui.fragments.HelpFragment;

/**
 * Help: how each part of the app works.
 */
public class HelpActivity extends BaseSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return new HelpFragment();
    }

    @Override
    protected void init() {
        setTitle(R.string.label_help);
    }
}
