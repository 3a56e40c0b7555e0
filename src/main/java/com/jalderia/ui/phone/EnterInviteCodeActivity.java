package com.jalderia.ui.phone;

import androidx.fragment.app.Fragment;

import com.jalderia.R;
import com.jalderia.ui.fragments.EnterInviteCodeFragment;

/**
 * A signed-in user joins one more team with the invitation code he got.
 */
public class EnterInviteCodeActivity extends BaseSinglePaneActivity {

    @Override
    protected Fragment onCreatePane() {
        return new EnterInviteCodeFragment();
    }

    @Override
    protected void init() {
        setTitle(R.string.title_code);
    }
}
