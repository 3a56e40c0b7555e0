/*
 * Observable view model behind the edit form's data binding. Each setter stores its value and
 * fires notifyPropertyChanged with the matching BR id, so bound views refresh. refreshValues
 * copies every displayed property from the current TrainingExcerciseBean and turns numbers into
 * display strings. The presenter calls it after changing the bean.
 */
package com.jalderia.ui.training;

import androidx.databinding.Bindable;

import com.jalderia.BR;
import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.ui.baseScene.BaseViewModel;
import com.jalderia.util.StringUtil;

public class EditTrainingExercisesVM extends BaseViewModel{

    private TrainingExcerciseBean m_trainingExcerciseBean;

    /**
     * Derived in refreshValues: true exactly when the bean's file URL is non-empty.
     */
    private boolean m_isFileIconVisible=false;

    private String m_exerciseName="";
    private String m_duration="";
    private String m_fileUrl="";
    private String m_seqOrder="";
    /**
     * Starts as "-", not empty, until a bean is loaded.
     */
    private String m_description="-";
    private String m_fileName="";

    /**
     * Passed to StringUtil when the duration is formatted; the presenter sets it to "".
     */
    private String m_buttonDurationDefaultString;

    /**
     * Leaves the bean null, so setTrainingExcerciseBean must be called before refreshValues.
     */
    public EditTrainingExercisesVM() { }

    public EditTrainingExercisesVM(final TrainingExcerciseBean trainingEx, String buttonDurationDefaultString) {
        m_trainingExcerciseBean = trainingEx;
        m_buttonDurationDefaultString=buttonDurationDefaultString;
    }

    public void setTrainingExcerciseBean(TrainingExcerciseBean trainingEx) {
        this.m_trainingExcerciseBean = trainingEx;
        refreshValues();
    }

    /**
     * Sequence order example: bean order 3 gives seqOrder "3", while order 0 or less leaves "". It
     * is cleared first so an old value never survives a reload.
     */
    public void refreshValues() {
        setFileIconVisible(StringUtil.isNotEmpty(this.m_trainingExcerciseBean.getFileUrl()));
        setExerciseName(this.m_trainingExcerciseBean.getName());
        // The duration int is turned into text by StringUtil, with m_buttonDurationDefaultString
        // as the second argument.
        setDuration(StringUtil.getStringForIntOnlyPositive(m_trainingExcerciseBean.getDuration(), m_buttonDurationDefaultString));
        setFileUrl(m_trainingExcerciseBean.getFileUrl());
        setSeqOrder("");
        if (m_trainingExcerciseBean.getOrder()>0) {
            setSeqOrder(m_trainingExcerciseBean.getOrder() + "");
        }
        setDescription(m_trainingExcerciseBean.getDescription());
        setFileName(m_trainingExcerciseBean.getFilename());
    }

    public void setButtonDurationDefaultString(String buttonDurationDefaultString) {
        this.m_buttonDurationDefaultString = buttonDurationDefaultString;
    }

    @Bindable
    public String getDescription() {
        return m_description;
    }

    public void setDescription(String value) {
        this.m_description = value;
        // Without the notify call, bound views keep showing the old value; every setter below
        // follows the same pattern.
        notifyPropertyChanged(BR.description);
    }

    @Bindable
    public boolean isFileIconVisible() {
        return m_isFileIconVisible;
    }

    public void setFileIconVisible(boolean value) {
        this.m_isFileIconVisible = value;
        notifyPropertyChanged(BR.fileIconVisible);
    }


    @Bindable
    public String getExerciseName() { return m_exerciseName; }

    public void setExerciseName(String exerciseName) {
        this.m_exerciseName = exerciseName;
        notifyPropertyChanged(BR.exerciseName);
    }

    @Bindable
    public String getDuration() {
        return m_duration;
    }

    public void setDuration(String duration) {
        this.m_duration = duration;
        notifyPropertyChanged(BR.duration);
    }


    @Bindable
    public String getFileUrl() {
        return m_fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.m_fileUrl = fileUrl;
        notifyPropertyChanged(BR.fileUrl);
    }


    @Bindable
    public String getSeqOrder() {
        return m_seqOrder;
    }

    public void setSeqOrder(String seqOrder) {
        this.m_seqOrder = seqOrder;
        notifyPropertyChanged(BR.seqOrder);
    }


    @Bindable
    public String getFileName() {
        return m_fileName;
    }

    public void setFileName(String fileName) {
        this.m_fileName = fileName;
        notifyPropertyChanged(BR.fileName);
    }


}
