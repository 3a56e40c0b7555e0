/*
 * Screen callbacks the presenter drives: loading indicator, the shared view model, alerts,
 * redrawing the exercise list and opening one exercise's detail.
 */
package com.jalderia.ui.eventDetail;

import com.jalderia.beans.TrainingExcerciseBean;

public interface EventDetailView {

    //GENERAL
    void setPresenter(EventDetailPresenter presenter);
    void showLoadingAnimation();
    void hideLoadingAnimation();

    //DATA
    void setViewModel(EventDetailViewModel viewModel);

    //ACTION
    void showAlertWithMessage(String error);
    void refreshExercises();
    void openDetailFor(TrainingExcerciseBean exercise);
}
