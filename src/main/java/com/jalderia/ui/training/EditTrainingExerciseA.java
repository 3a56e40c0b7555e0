/*
 * Hosts the exercise-editing fragment in a single-pane activity and joins it to an injected
 * presenter. init injects, makes the fragment the presenter's view, passes in the bean from the
 * "training" intent extra, then gives the fragment the presenter. setView must come before
 * setBean, because setBean pushes the view model to the view.
 */
package com.jalderia.ui.training;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalderia.JaldeRia;
import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.ui.phone.BaseSinglePaneActivity;

import javax.inject.Inject;

public class EditTrainingExerciseA extends BaseSinglePaneActivity {
	private EditTrainingExerciseF m_fragment;
    @Inject
	public EditTrainingPresenter m_presenter;

	@Override
    protected Fragment onCreatePane() {
        m_fragment = new EditTrainingExerciseF();
        return m_fragment;
    }
 
	@Override
	protected void init() {
        ((JaldeRia)getApplication()).getAppComponent().inject(this);
        m_presenter.setView(m_fragment);
		TrainingExcerciseBean bean=(TrainingExcerciseBean)(getIntent().getExtras().get("training"));
        m_presenter.setBean(bean);
        m_fragment.setPresenter(m_presenter);
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked; on success selectFile re-checks permissions
        // itself.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            m_fragment.selectFile();
        }
    }

}
