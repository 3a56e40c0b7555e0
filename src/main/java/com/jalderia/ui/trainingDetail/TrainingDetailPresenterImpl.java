/*
 * Holds the displayed exercise and owns the screen's view model, feeding it each new bean and
 * handing it to the view. Deletion goes to ParseObjectManager asynchronously. File opening goes to
 * an outside viewer, and editing is passed back to the view.
 */
package com.jalderia.ui.trainingDetail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.TrainingExerciseChange;
import com.jalderia.listener.NetworkListener;

public class TrainingDetailPresenterImpl implements TrainingDetailPresenter {

    private TrainingExcerciseBean m_trainingBean;
    private TrainingDetailVM m_viewModel;
    private TrainingDetailView m_view;
    private Context m_context;
    private ParseObjectManager m_parseObjectManager;

    /**
     * The view model is created once here and reused for every bean, so bindings to it stay valid
     * across setBean calls.
     */
    public TrainingDetailPresenterImpl(Context context, ParseObjectManager parseObjectManager) {
        m_context = context;
        m_parseObjectManager = parseObjectManager;
        m_viewModel = new TrainingDetailVM();
    }

    @Override
    public void setBean(TrainingExcerciseBean bean) {
        m_trainingBean = bean;
        m_viewModel.setTrainingExcerciseBean(m_trainingBean);
        // Requires setView to have run first, since m_view is dereferenced here.
        m_view.setViewModel(m_viewModel);
    }

    @Override
    public void setView(TrainingDetailView view) {
        m_view = view;
    }

    @Override
    public void delete() {
        // The dialog shown here is closed by hideLoadingAnim in the callback, on success and
        // failure alike.
        m_view.showSendingAnim();
        // The exercise is identified by its Parse id. m_view and m_trainingBean are read when the
        // callback runs, not when the request is made.
        m_parseObjectManager.deleteTrainingExercise(m_trainingBean.getParseId(), new NetworkListener() {
            @Override
            public void operationCompleted(Object object, Throwable exception) {
                m_view.hideLoadingAnim();
                if (exception == null) {
                    // change type 1: exercise deleted
                    JaldeRiaActivity.getBus().post(new TrainingExerciseChange(TrainingExerciseChange.EXERCISE_DELETED, m_trainingBean));
                    // Closes the screen only after the deletion has been posted with the deleted
                    // bean.
                    m_view.trainingDeleted();
                } else {
                    m_view.showAlertWithMessage(m_context.getString(R.string.msg_error_getting_info_from_cloud));
                }
            }
        });
    }

    @Override
    public void openFile() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(m_trainingBean.getFileUrl()));
        // Needed because m_context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_context.startActivity(intent);
    }

    @Override
    public void editTrainingEx() {
        m_view.editTraining(m_trainingBean);
    }
}
