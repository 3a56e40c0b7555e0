/*
 * Hosts the invitation-code step of signup: creates the code fragment, injects the presenter,
 * registers the fragment as its view and sets the title from a string resource.
 */
package com.jalderia.ui.signup.invited;

import androidx.fragment.app.Fragment;

import com.jalderia.JaldeRia;
import com.jalderia.R;
import com.jalderia.ui.phone.BaseSinglePaneActivity;

import javax.inject.Inject;

/**
 * The activity for the Signup: Invitation code
 */
public class EnterCodeA extends BaseSinglePaneActivity {

    @Inject
    public EnterCodeP m_presenter;

    private EnterCodeF m_fragment;

    /**
     * {@inheritDoc}
     */
    @Override
    protected Fragment onCreatePane() {
        // Kept for init, which must run after this so setView does not receive null.
        m_fragment = new EnterCodeF();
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

        setTitle(getResources().getString(R.string.title_code));
    }
}
