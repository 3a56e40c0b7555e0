/*
 * Carries a match with home and away goal counts plus two flags: whether the result was deleted
 * and whether to exit. All values are fixed at construction and only read through the getters.
 */
package com.jalderia.events;

import com.jalderia.beans.MatchBean;

public class ResultEnteredEvent {
    private MatchBean m_match;
    private boolean m_resultDeleted;
    private boolean m_exitFromActivity;
    private int m_goalHome;
    private int m_goalAway;

    public ResultEnteredEvent(MatchBean match, boolean resultDeleted, int goalHome, int goalAway) {
        // Leaves the exit flag false, for callers that only report a result.
        this(match, resultDeleted, false, goalHome, goalAway);
    }

    public ResultEnteredEvent(MatchBean match, boolean resultDeleted, boolean exitFromActivity, int goalHome, int goalAway) {
        m_match = match;
        m_resultDeleted = resultDeleted;
        m_exitFromActivity = exitFromActivity;
        m_goalHome = goalHome;
        m_goalAway = goalAway;
    }

    public MatchBean getMatch() {
        return m_match;
    }

    public boolean isResultDeleted() {
        return m_resultDeleted;
    }

    public boolean isExitFromActivity() {
        return m_exitFromActivity;
    }

    public int getGoalHome() {
        return m_goalHome;
    }

    public int getGoalAway() {
        return m_goalAway;
    }
}
