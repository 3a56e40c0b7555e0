/*
 * Fragment that shows the exercise edit form and serves as the presenter's view. The layout is
 * data-bound to an EditTrainingExercisesVM that the presenter supplies through setViewModel. The
 * typed text is read straight from the edit fields by the getters. The save menu item, file picker
 * results and the remove-file handler all forward to the presenter. Picking a file is gated on
 * premium status and on the storage-permission state reported by PermissionManager.
 */
package com.jalderia.ui.training;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jalderia.JaldeRia;
import com.jalderia.R;
import com.jalderia.databinding.FragmentEditTrainingExerciseBinding;
import com.jalderia.storage.SettingsManager;
import com.jalderia.ui.baseScene.BasePresenter;
import com.jalderia.ui.baseScene.BaseViewModel;
import com.jalderia.ui.fragments.BaseFragment;
import com.jalderia.ui.phone.CommonClass;
import com.jalderia.util.PermissionManager;

import droidninja.filepicker.FilePickerBuilder;

import java.util.ArrayList;

import javax.inject.Inject;

public class EditTrainingExerciseF extends BaseFragment implements EditTrainingView{
    private View m_root;
    /**
     * Set by the presenter through setViewModel, which must happen before onCreateView binds it,
     * or the layout is bound to null.
     */
    private EditTrainingExercisesVM m_viewModel;
    private FragmentEditTrainingExerciseBinding m_binding;
    private EditTrainingPresenter m_presenter;
    public static final int FILE_PICKER_ACTIVITY_REQUEST_CODE = 1;
    @Inject
    public CommonClass m_commonClass;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ((JaldeRia) (getActivity().getApplication())).getAppComponent().inject(this);
        m_commonClass.setTitleBar(getActivity(), View.INVISIBLE);
        m_binding = DataBindingUtil.inflate(inflater, R.layout.fragment_edit_training_exercise, container, false);
        // Registers this fragment as the handler for layout click bindings such as showFilePicker
        // and removeFile.
        m_binding.setHandler(this);
        m_binding.setTrainingExercise(m_viewModel);
        m_root = m_binding.getRoot();
        m_binding.editTextExerciseName.setTypeface(m_commonClass.hnl_font);
        m_binding.editTextExerciseDuration.setTypeface(m_commonClass.hnl_font);
        m_binding.textViewAddFile.setTypeface(m_commonClass.hnl_font);
        m_binding.textViewFileName.setTypeface(m_commonClass.hnl_font);
        return m_root;
    }

    @Override
    protected String getAnalyticsEventForViewFragment() {return "addTrainingExView"; }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_training_ex, menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== R.id.menu_save_exercise) {
           m_presenter.saveExercise();
        }
        // Returns true for every item, so every menu selection counts as consumed, not only save.
        return true;
    }

    /**
     * Layout click handler; non-premium users get a message and the picker never opens.
     */
    public void showFilePicker(View view) {
        boolean isPremium = SettingsManager.getInstance(getActivity()).isUserPremium();
        if (isPremium) {
            selectFile();
        } else {
            showAlertWithMessage(getString(R.string.message_premium_needed));
        }
    }

    public void removeFile(View view) { m_presenter.deleteFile(); }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_PICKER_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> list = new ArrayList<>();
            // The picker returns paths under "SELECTED_DOCS"; because selectFile caps the count at
            // 1, only the first entry is used.
            ArrayList<String> listPaths = data.getStringArrayListExtra("SELECTED_DOCS");
            list.addAll(listPaths);
            String filePath = list.get(0);
            m_presenter.fileChosen(filePath);
        }
    }

    public void selectFile() {
        // PermissionManager result 0 opens the picker, 2 and 3 request storage permission; any
        // other value does nothing. After a grant, the activity's onRequestPermissionsResult calls
        // selectFile again and the check repeats.
        int result = PermissionManager.needToAskPermissionsForFile(getActivity());
        switch (result) {
            case 0:
                FilePickerBuilder.getInstance().setMaxCount(1)
                        .setActivityTheme(R.style.LibAppTheme)
                        .addFileSupport("IMG", new String[]{".png", ".jpeg", "jpg"}, R.drawable.image_placeholder)
                        .pickFile(this, FILE_PICKER_ACTIVITY_REQUEST_CODE);
                break;
            case 2: // ask for permission to read
                PermissionManager.askPermissionToReadExternalStorage(getActivity());
                break;
            case 3: // ask for permission to write
                PermissionManager.askPermissionToWriteExternalStorage(getActivity());
                break;
        }
    }

    @Override
    public void showAlertWithMessage(String message) {
        showMessageDialog(message);
    }

    @Override
    public void button1Pressed(int buttonNumber) {}

    @Override
    public void saveOperationFinished() { getActivity().finish(); }

    @Override
    public String getExceriseName() {
        return m_binding.editTextExerciseName.getText().toString();
    }

    @Override
    public String getExceriseDuration() {
        return m_binding.editTextExerciseDuration.getText().toString();
    }

    @Override
    public String getExerciseSequOrder() {
        return m_binding.editTextExerciseSequenceOrder.getText().toString();
    }

    @Override
    public String getExerciseDescription() {
        return m_binding.editTextExerciseDesc.getText().toString();
    }

    @Override
    public void refreshView() {
        m_root.invalidate();
        m_root.requestLayout();
    }

    @Override
    public void setPresenter(BasePresenter p) {
        // Throws ClassCastException if given a presenter that is not an EditTrainingPresenter.
        m_presenter = (EditTrainingPresenter) p;
    }

    @Override
    public void setViewModel(BaseViewModel viewModel) {
        m_viewModel = (EditTrainingExercisesVM) viewModel;
    }

    @Override
    public void showLoadingAnim() { showProgressDialog(getString(R.string.dialog_please_wait_loading_data)); }

    @Override
    public void hideLoadingAnim() { cancelProgressDialog(); }

    @Override
    public void showSendingAnim() { showProgressDialog(getString(R.string.dialog_waiting_sending_data)); }

}
