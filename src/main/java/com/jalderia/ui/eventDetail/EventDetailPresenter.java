/*
 * Declares what a presenter for an event's exercise list must do: attach a view, receive the event
 * and exercises, load them, and react to add, delete, sort and tap actions.
 */
package com.jalderia.ui.eventDetail;

import com.jalderia.beans.EventBean;
import com.jalderia.beans.TrainingExcerciseBean;

import java.util.ArrayList;

public interface EventDetailPresenter {
    //VIEW
    void setView(EventDetailView view);
    //DATA
    void setBean(ArrayList<TrainingExcerciseBean> bean);
    //RESPONSE TO USER ACTIONS
    void addedExercise(TrainingExcerciseBean e);
    void deleteExercise(TrainingExcerciseBean exerciseBean);
    void load();
    void sortExercieses();
    void setEventBean(EventBean parseObject);

    void onExerciseClick(int position);
}
