/*
 * Hosts the signup email step: creates the email fragment, injects the presenter, registers the
 * fragment as its view and sets the title.
 */
package com.jalderia.ui.signup.email;

import androidx.fragment.app.Fragment;

import com.jalderia.JaldeRia;
import com.jalderia.R;
import com.jalderia.ui.phone.BaseSinglePaneActivity;

import javax.inject.Inject;

/**
 * The activity for the Signup: Enter Email
 */
public class AccountEmailA extends BaseSinglePaneActivity {

    private AccountEmailF m_fragment;

    @Inject
    public AccountEmailP m_presenter;

    /**
     * {@inheritDoc}
     */
    @Override
    protected Fragment onCreatePane() {
        // Stored so init can register it with the presenter; if init ran before this, setView
        // would receive null.
        m_fragment = new AccountEmailF();
        return m_fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void init() {
        // Injections
        ((JaldeRia) getApplication()).getAppComponent().inject(this);
        // View
        m_presenter.setView(m_fragment);

        setTitle(R.string.title_email);
    }
}
