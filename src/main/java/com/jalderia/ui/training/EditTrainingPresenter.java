/*
 * Actions the edit screen asks of its presenter: attach the view, load the bean, save, and set or
 * remove the attached file.
 */
package com.jalderia.ui.training;

import com.jalderia.beans.TrainingExcerciseBean;
import com.jalderia.ui.baseScene.BasePresenter;

public interface EditTrainingPresenter  extends BasePresenter {
    void setView(EditTrainingView view);
    void setBean(TrainingExcerciseBean training);
    void saveExercise();
    void fileChosen(String file);
    void deleteFile();
}
