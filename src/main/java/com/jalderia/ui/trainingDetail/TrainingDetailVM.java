/*
 * Turns a TrainingExcerciseBean into display strings and a file-available flag, notifying data
 * binding after each change. refreshValue re-reads every field from the stored bean. Callers that
 * change the bean call it, or setTrainingExcerciseBean, to update the screen.
 */
package com.jalderia.ui.trainingDetail;

import androidx.databinding.Bindable;

import com.jalderia.BR;
import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.ui.baseScene.BaseViewModel;
import com.jalderia.util.StringUtil;

// Property ids passed to notifyPropertyChanged are the generated data binding ids.
public class TrainingDetailVM extends BaseViewModel {

    private TrainingExcerciseBean m_trainingExcerciseBean;
    private String m_exName;
    private String m_description;
    private String m_fileUrl;
    private String m_duration;
    /**
     * Starts false, so the file link counts as unavailable until a bean has been set.
     */
    private boolean m_fileIsAvailable = false;

    public void setTrainingExcerciseBean(TrainingExcerciseBean trainingExcerciseBean) {
        // The bean must be non-null, because refreshValue dereferences it at once.
        m_trainingExcerciseBean = trainingExcerciseBean;
        refreshValue();
    }

    public void refreshValue() {
        // The duration becomes text by string concatenation, so a duration of 45 shows as "45".
        setDuration(m_trainingExcerciseBean.getDuration()+"");
        setFileUrl(m_trainingExcerciseBean.getFileUrl());
        setName(m_trainingExcerciseBean.getName());
        // Reads the URL stored just above, so this line must follow setFileUrl.
        setFileIsAvailable(StringUtil.isNotEmpty(getFileUrl()));
        // A description that StringUtil does not accept as non-empty is shown as "-", so the field
        // always displays something.
        if (StringUtil.isNotEmpty(m_trainingExcerciseBean.getDescription())) {
            setDescription(m_trainingExcerciseBean.getDescription());
        } else {
            setDescription("-");
        }
    }

    @Bindable
    public String getDuration() {
        return m_duration;
    }

    public void setDuration(String duration) {
        m_duration = duration;
        notifyPropertyChanged(BR.duration);
    }

    @Bindable
    public String getExName() {
        return m_exName;
    }

    public void setName(String name) {
        m_exName = name;
        notifyPropertyChanged(BR.exName);
    }

    @Bindable
    public String getFileUrl() {
        return m_fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        m_fileUrl = fileUrl;
        notifyPropertyChanged(BR.fileUrl);
    }

    @Bindable
    public boolean isFileIsAvailable() {
        return m_fileIsAvailable;
    }

    public void setFileIsAvailable(boolean fileIsAvailable) {
        m_fileIsAvailable = fileIsAvailable;
        notifyPropertyChanged(BR.fileIsAvailable);
    }

    @Bindable
    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        m_description = description;
        notifyPropertyChanged(BR.description);
    }
}
