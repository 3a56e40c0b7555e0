/*
 * Reports a lineup choice for a match: a defined flag, the lineup list and the match bean.
 */
package com.jalderia.events;

import com.jalderia.beans.LineupBean;
import com.jalderia.beans.MatchBean;

import java.util.ArrayList;

public class TeamLineupSelectionEvent {
    /**
     * Set from the lineupIsValid argument of the constructor or setter, and false until one of
     * them runs.
     */
    private boolean m_lineupHasBeenDefined = false;
    private ArrayList<LineupBean> m_lineup;
    private MatchBean m_matchBean;

    /**
     * Leaves the lineup and match null and the flag false.
     */
    public TeamLineupSelectionEvent() {
    }

    public TeamLineupSelectionEvent(boolean lineupIsValid, ArrayList<LineupBean> lineup, MatchBean matchBean) {
        m_lineupHasBeenDefined = lineupIsValid;
        m_lineup = lineup;
        this.m_matchBean = matchBean;
    }

    public boolean isLineupHasBeenDefined() {
        return m_lineupHasBeenDefined;
    }

    /**
     * Only the flag is mutable; the lineup and match are fixed at construction.
     */
    public void setLineupHasBeenDefined(boolean lineupIsValid) {
        this.m_lineupHasBeenDefined = lineupIsValid;
    }

    public ArrayList<LineupBean> getLineup() {
        return m_lineup;
    }

    public MatchBean getMatchBean() {
        return m_matchBean;
    }
}
