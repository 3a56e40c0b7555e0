/*
 * Hosts the training exercise detail screen as a single pane. The pane is a TrainingDetailF, and
 * once it exists the injected presenter is wired to it and given the exercise that arrived in the
 * intent.
 */
package com.jalderia.ui.trainingDetail;

import androidx.fragment.app.Fragment;

import com.jalderia.JaldeRia;
import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.ui.phone.BaseSinglePaneActivity;

import javax.inject.Inject;

public class TrainingDetailA extends BaseSinglePaneActivity {

    private TrainingDetailF m_fragment;

    @Inject
    TrainingDetailPresenter m_presenter;

    @Override
    protected Fragment onCreatePane() {
        m_fragment = new TrainingDetailF();
        return m_fragment;
    }

    @Override
    protected void init() {
        ((JaldeRia)getApplication()).getAppComponent().inject(this);
        // Relies on onCreatePane having already stored m_fragment. setView must come before
        // setBean because setBean pushes the view model into the view.
        m_presenter.setView(m_fragment);
        TrainingExcerciseBean trainingExcerciseBean = (TrainingExcerciseBean)getIntent().getExtras().get("training");
        m_presenter.setBean(trainingExcerciseBean);
        m_fragment.setPresenter(m_presenter);
    }
}
