/*
 * Shows a training exercise's duration, name, description and file link through data binding, and
 * turns menu and button actions into presenter calls. The activity gives it a presenter, and the
 * presenter supplies the view model. onCreateView then binds that model and registers on the event
 * bus, so later exercise changes refresh the screen. Deleting goes through a confirmation dialog,
 * then the presenter's delete, and ends with trainingDeleted closing the activity.
 */
package com.jalderia.ui.trainingDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.config.roles.Role;
import com.jalderia.databinding.FragmentTrainingDetailBinding;
import com.jalderia.events.TrainingExerciseChange;
import com.jalderia.ui.baseScene.BasePresenter;
import com.jalderia.ui.baseScene.BaseViewModel;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.ui.training.EditTrainingExerciseA;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class TrainingDetailF extends BaseFragment implements TrainingDetailView {

    private View m_root;
    private TrainingDetailPresenter m_presenter;
    private TrainingDetailVM m_viewModel;
    private FragmentTrainingDetailBinding m_binding;

    @Inject
    public CommonClass m_commonClass;
    @Inject
    public Role m_role;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection happens here, so m_commonClass and m_role stay null until the view has been
        // created.
        super.onCreateView(inflater, container, savedInstanceState);
        ((JaldeRia)getActivity().getApplication()).getAppComponent().inject(this);
        m_commonClass.setTitleBar(getActivity(), View.INVISIBLE);
        m_binding = DataBindingUtil.inflate(inflater,R.layout.fragment_training_detail,container,false);
        m_binding.setHandler(this);
        // Binds whatever m_viewModel holds at this moment, so the presenter's setBean must already
        // have run or the layout gets no data.
        m_binding.setViewModel(m_viewModel);
        m_root = m_binding.getRoot();
        m_binding.textViewDurationValue.setTypeface(m_commonClass.hnl_font);
        m_binding.textViewEventName.setTypeface(m_commonClass.hnl_font);
        m_binding.textViewLabelDescriptionValue.setTypeface(m_commonClass.hnl_font);
        // Paired with the unregister in onDestroy; while registered, exerciseChange receives
        // TrainingExerciseChange posts.
        JaldeRiaActivity.getBus().register(this);
        return m_root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JaldeRiaActivity.getBus().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The edit and delete items appear only for roles that can edit events.
        if (m_role.canEditEvents()) {
            inflater.inflate(R.menu.training_detail_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit_training_ex:
                m_presenter.editTrainingEx();
                break;
            case R.id.menu_delete_training_ex:
                showDeleteConfirmation();
                break;
        }
        // Returns true for every item, including ids not handled above, so the selection is always
        // reported as consumed.
        return true;
    }

    /**
     * Any button value starts the delete; the index is not inspected.
     */
    @Override
    public void button1Pressed(int button) {
        m_presenter.delete();
    }

    @Override
    public void refreshView() {

    }

    /**
     * Click handler reached from the layout through setHandler(this); opening the file is left to
     * the presenter.
     */
    public void onOpenFileClick(View view) {
        m_presenter.openFile();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        m_presenter = (TrainingDetailPresenter)presenter;
    }

    @Override
    public void setViewModel(BaseViewModel viewModel) {
        m_viewModel = (TrainingDetailVM)viewModel;
    }

    @Override
    public void showLoadingAnim() {
        showProgressDialog(getString(R.string.dialog_please_wait_loading_data));
    }

    @Override
    public void hideLoadingAnim() {
        cancelProgressDialog();
    }

    @Override
    public void showSendingAnim() {
        showProgressDialog(getString(R.string.dialog_waiting_sending_data));
    }

    @Override
    public void showAlertWithMessage(String msg) {
        showMessageDialog(msg);
    }

    @Override
    public void trainingDeleted() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void editTraining(TrainingExcerciseBean trainingExcerciseBean) {
        Intent intent = new Intent(getActivity(), EditTrainingExerciseA.class);
        // Uses the "training" extra, the same key TrainingDetailA reads the exercise from.
        intent.putExtra("training", trainingExcerciseBean);
        startActivity(intent);
    }

    @Subscribe
    public void exerciseChange(TrainingExerciseChange event) {
        // Only type 0 changes replace the presenter's bean and re-read the view model. Others,
        // such as the type 1 deletion posted by the presenter, are ignored here, since
        // trainingDeleted already closes the screen.
        if (event.getChangeType() == TrainingExerciseChange.EXERCISE_SAVED) {
            m_presenter.setBean(event.getTrainingExcerciseBean());
            m_viewModel.refreshValue();
        }
    }
    @Override
    protected String getAnalyticsEventForViewFragment() {
        return "detailTrainingExView";
    }
}
