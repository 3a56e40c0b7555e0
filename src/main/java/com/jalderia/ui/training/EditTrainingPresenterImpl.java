/*
 * Presenter for editing a training exercise. It owns the bean and the view model, copies form text
 * into the bean, and saves through ParseObjectManager. Saving validates three required fields
 * first. It uploads a locally chosen file as a ParseFile before the exercise when needed. Both
 * saves are asynchronous, and their callbacks hide the progress indicator, report errors to the
 * view, or post a change event and close the screen.
 */
package com.jalderia.ui.training;

import android.content.Context;

import com.jalderia.JaldeRia;
import com.jalderia.JaldeRiaActivity;
import com.jalderia.R;
import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.TrainingExerciseChange;
import com.jalderia.listener.NetworkListener;
import com.jalderia.util.FileUtil;
import com.jalderia.util.StringUtil;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.SaveCallback;

import java.io.IOException;
import java.util.UUID;

public class EditTrainingPresenterImpl implements EditTrainingPresenter {
    private Context m_context;
    private EditTrainingView m_view;
    private EditTrainingExercisesVM m_viewModel;
    private TrainingExcerciseBean m_trainingBean;
    private ParseObjectManager m_parseObjectManager;

    /**
     * context must be the JaldeRia application instance, because of the cast below. The view model
     * is created here, with an empty duration default string.
     */
    public EditTrainingPresenterImpl(final Context context,  final ParseObjectManager parseObjectManager) {
        m_context=context;
        this.m_parseObjectManager=parseObjectManager;
        m_viewModel=new EditTrainingExercisesVM();
        m_viewModel.setButtonDurationDefaultString("");
        ((JaldeRia)context).getAppComponent().inject(this);
    }

    @Override
    public void setView(EditTrainingView view) {
        this.m_view=view;
    }

    @Override
    public void setBean(TrainingExcerciseBean bean) {
        this.m_trainingBean=bean;
        m_viewModel.setTrainingExcerciseBean(m_trainingBean);
        m_view.setViewModel(m_viewModel);
    }

    @Override
    public void saveExercise() {
        if (StringUtil.isEmpty(m_view.getExceriseName())) {
            m_view.showAlertWithMessage(m_context.getString(R.string.error_missing_data, m_context.getString(R.string.label_exercise_name)));
        } else if (StringUtil.isEmpty(m_view.getExceriseDuration())) {
            m_view.showAlertWithMessage(m_context.getString(R.string.error_missing_data, m_context.getString(R.string.label_duration)));
        } else if (StringUtil.isEmpty(m_view.getExerciseSequOrder())) {
            m_view.showAlertWithMessage(m_context.getString(R.string.error_missing_data, m_context.getString(R.string.label_seq_order)));
        } else {
            m_view.showLoadingAnim();
            populateBean();
            // A non-empty URL that does not start with "http" is treated as a local path that must
            // be uploaded first; a remote URL or no file goes straight to saveTrainingEx.
            if (StringUtil.isNotEmpty(m_trainingBean.getFileUrl()) && !m_trainingBean.getFileUrl().startsWith("http")) {
                saveFile();
            } else {
                saveTrainingEx();
            }
        }
    }

    private void populateBean() {
        // Duration and order fields are expected to hold digits only, because Integer.parseInt
        // throws NumberFormatException on other text.
        m_trainingBean.setOrder(StringUtil.isEmpty(m_view.getExerciseSequOrder()) ? 0 : Integer.parseInt(m_view.getExerciseSequOrder()));
        m_trainingBean.setName(m_view.getExceriseName());
        m_trainingBean.setDuration(StringUtil.isEmpty(m_view.getExceriseDuration()) ? 0 : Integer.parseInt(m_view.getExceriseDuration()));
        m_trainingBean.setDescription(m_view.getExerciseDescription());
    }

    private void saveFile(){
        // The upload is named with a random UUID plus the source extension, for example
        // "<uuid>.png" for a path ending in .png.
        String uuid=UUID.randomUUID().toString();
        String extension= FileUtil.getExtensionForFilePath(m_trainingBean.getFileUrl());
        if (StringUtil.isNotEmpty(extension)) {
            final String fileName = uuid + '.' + extension;
            try {
                byte[] data = FileUtil.getBytesFor(m_trainingBean.getFileUrl());
                final ParseFile parseFile = new ParseFile(fileName, data);
                m_parseObjectManager.saveFile(parseFile, new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            // Replacing the local path with the uploaded URL makes a later save
                            // take the "http" branch and skip a second upload.
                            m_trainingBean.setFileUrl(parseFile.getUrl());
                            m_trainingBean.setParseFile(parseFile);
                            saveTrainingEx();
                        } else {
                            m_view.hideLoadingAnim();
                            m_view.showAlertWithMessage(m_context.getString(R.string.msg_backup_error));
                        }
                    }
                });
            } catch (IOException ex) {
                m_view.hideLoadingAnim();
                m_view.showAlertWithMessage(m_context.getString(R.string.error_file_not_readable));
            }
        } else {
            // Without an extension no file name can be built, so the save stops here.
            m_view.hideLoadingAnim();
            m_view.showAlertWithMessage(m_context.getString(R.string.error_file_type_not_valid));
        }
    }

    private void saveTrainingEx() {
        // Both outcomes hide the progress indicator. On success, bus subscribers get
        // EXERCISE_SAVED with the bean before the screen closes.
        m_parseObjectManager.saveTrainingExercise(m_trainingBean, m_context, new NetworkListener() {
            @Override
            public void operationCompleted(Object result, Throwable error) {
                m_view.hideLoadingAnim();
                if (error == null) {
                    JaldeRiaActivity.getBus().post(new TrainingExerciseChange(TrainingExerciseChange.EXERCISE_SAVED, m_trainingBean));
                    m_view.saveOperationFinished();
                } else {
                    error.printStackTrace();
                    m_view.showAlertWithMessage(m_context.getString(R.string.msg_backup_error));
                }
            }
        });
    }

    @Override
    public void fileChosen(String filePath) {
        // populateBean runs first so text typed in the form is kept in the bean; refreshValues
        // then rewrites every bound field from the bean.
        populateBean();
        m_trainingBean.setFileUrl(filePath);
        // Spaces are removed from the displayed file name.
        m_trainingBean.setFilename(StringUtil.removeSpaces(FileUtil.getFileNameFromPath(filePath)));
        m_viewModel.refreshValues();
    }

    @Override
    public void deleteFile() {
        // Clears the file the same way fileChosen sets one, keeping the typed form values.
        populateBean();
        m_trainingBean.setFileUrl("");
        m_trainingBean.setFilename("");
        m_viewModel.refreshValues();
    }
}
