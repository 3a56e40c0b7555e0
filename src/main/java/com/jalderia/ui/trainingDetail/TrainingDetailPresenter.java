/*
 * Contract the detail fragment calls into: set the bean and view, then trigger deletion, file
 * opening or editing.
 */
package com.jalderia.ui.trainingDetail;

import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.ui.baseScene.BasePresenter;

public interface TrainingDetailPresenter extends BasePresenter {
    void setBean(TrainingExcerciseBean bean);
    void setView(TrainingDetailView view);
    void delete();
    void openFile();
    void editTrainingEx();
}
