/*
 * Reports a training exercise that was saved or deleted, carrying the change-type code and the
 * exercise bean.
 */
package com.jalderia.events;

import com.jalderia.beans.TrainingExcerciseBean;

public class TrainingExerciseChange extends BaseEvent {
    public static final int EXERCISE_SAVED = 0;
    public static final int EXERCISE_DELETED = 1;

    /**
     * The -1 initializer is overwritten by the only constructor, which stores whatever code the
     * caller passes without checking it against the two constants.
     */
    private int m_changeType = -1;
    private TrainingExcerciseBean m_trainingExcerciseBean;

    public TrainingExerciseChange(int changeType, TrainingExcerciseBean trainingExcerciseBean) {
        this.m_changeType = changeType;
        this.m_trainingExcerciseBean = trainingExcerciseBean;
    }

    public int getChangeType() {
        return m_changeType;
    }

    public TrainingExcerciseBean getTrainingExcerciseBean() {
        return m_trainingExcerciseBean;
    }
}
