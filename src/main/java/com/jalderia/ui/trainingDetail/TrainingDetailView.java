/*
 * Callbacks the presenter needs beyond BaseView: closing after a delete and opening the editor.
 */
package com.jalderia.ui.trainingDetail;

import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.ui.baseScene.BaseView;

public interface TrainingDetailView extends BaseView {
    void trainingDeleted();
    void editTraining(TrainingExcerciseBean bean);
}
