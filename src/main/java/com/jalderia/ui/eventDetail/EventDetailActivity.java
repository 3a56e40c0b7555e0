package com.jalderia.ui.eventDetail;

import androidx.fragment.app.Fragment;

import com.jalderia.JaldeRia;
import com.jalderia.beans.EventBean;
import com.jalderia.ui.phone.BaseSinglePaneActivity;

import javax.inject.Inject;

/**
 * The detail of a training or event, given under "beandata": an EventDetailFragment wired to the injected presenter.
 */
public class EventDetailActivity extends BaseSinglePaneActivity {

    private EventDetailFragment m_fragment;

    @Inject
    EventDetailPresenter m_presenter;

    @Override
    protected Fragment onCreatePane() {
        m_fragment = new EventDetailFragment();
        return m_fragment;
    }

    @Override
    protected void init() {
        ((JaldeRia) getApplication()).getAppComponent().inject(this);
        // setView makes the view model the fragment binds, so it comes first
        m_presenter.setView(m_fragment);
        m_presenter.setEventBean((EventBean) getIntent().getExtras().get("beandata"));
        m_fragment.setPresenter(m_presenter);
    }
}
