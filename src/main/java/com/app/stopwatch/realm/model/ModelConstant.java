/*
 * Shared string constants: a stopwatch action name, keys for the object to update and its match
 * id, the kinds of object (goal, card, assist, substitution), and action values.
 */
package com.app.stopwatch.realm.model;

public class ModelConstant {


    public static final String STOPWATCH_ACTION = "stopwatch";
    public static final String STOPWATCH_OBJECT = "objectToUpdate";
    public static final String STOPWATCH_OBJECT_MATCH_ID = "matchId";
    public static final String STOPWATCH_OBJECT_GOALS = "goal";
    public static final String STOPWATCH_OBJECT_CARDS = "card";
    public static final String STOPWATCH_OBJECT_ASSIST = "assist";
    public static final String STOPWATCH_OBJECT_SUB = "substitution";

    /**
     * Action values for ending the match and for updating or deleting a bean, with actionOnBeans
     * as the key that carries them.
     */
    public static final String ACTION_END_OF_MATCH = "endOfMatchs";
    public static final String ACTION_ON_BEANS_UPDATE = "update";
    public static final String ACTION_ON_BEANS_DELETE = "delete";
    public static final String STOPWATCH_ACTION_ON_BEANS = "actionOnBeans";
}
