/*
 * View contract for the edit screen: gives access to the raw form text and a completion callback
 * after saving.
 */
package com.jalderia.ui.training;

import com.jalderia.ui.baseScene.BaseView;

public interface EditTrainingView extends BaseView {
    String getExceriseName();
    String getExceriseDuration();
    String getExerciseSequOrder();
    String getExerciseDescription();
    void saveOperationFinished();
}
