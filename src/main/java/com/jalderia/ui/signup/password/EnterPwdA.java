/*
 * Hosts the password step as a single-pane activity: it creates the fragment, injects the
 * presenter, points the presenter at that fragment as its view, and sets the screen title.
 */
package com.jalderia.ui.signup.password;

import androidx.fragment.app.Fragment;

import com.jalderia.JaldeRia;
import com.jalderia.R;
import com.jalderia.ui.phone.BaseSinglePaneActivity;

import javax.inject.Inject;

public class EnterPwdA extends BaseSinglePaneActivity {

    @Inject public EnterPwdP m_presenter;

    private EnterPwdF m_fragment;

    @Override
    protected Fragment onCreatePane() {
        m_fragment = new EnterPwdF();
        return m_fragment;
    }

    @Override
    protected void init() {
        ((JaldeRia)getApplication()).getAppComponent().inject(this);
        // m_fragment is set only in onCreatePane, so this call needs that method to have run
        // first, or the presenter receives a null view.
        m_presenter.setView(m_fragment);
        setTitle(getResources().getString(R.string.title_password));
    }
}
