/*
 * Turns the exercise list the presenter shares with it into display rows, each a name followed by
 * its duration and a minutes label.
 */
package com.jalderia.ui.eventDetail;

import com.jalderia.beans.TrainingExcerciseBean;

import java.util.ArrayList;

public class EventDetailViewModel{

    private ArrayList<TrainingExcerciseBean> m_trainingExcerciseBeans;
    private String m_labelMin;

    public EventDetailViewModel(ArrayList<TrainingExcerciseBean> trainingExcerciseBeans, String lebelMIN){
        m_trainingExcerciseBeans = trainingExcerciseBeans;
        m_labelMin=lebelMIN;
    }

    public void setTrainingExcerciseBeans(ArrayList<TrainingExcerciseBean> trainingExcerciseBeans) {
        m_trainingExcerciseBeans=trainingExcerciseBeans;
    }


    /**
     * One string per exercise in list order: name "Run", duration 10 and label "min" give "Run (10
     * min)"; a null list yields an empty array.
     */
    public String[] getExerciseNames() {
        if(m_trainingExcerciseBeans!=null) {
            String[] exercises = new String[m_trainingExcerciseBeans.size()];
            for(int i=0;i<exercises.length;i++) {
                exercises[i] = m_trainingExcerciseBeans.get(i).getName() + " (" + m_trainingExcerciseBeans.get(i).getDuration() + " " + m_labelMin + ")";
            }
            return exercises;
        }else
        return new String[0];
    }
}
