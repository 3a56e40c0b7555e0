/*
 * Carries a list of scorer beans. It is not a BaseEvent subtype, and the list is null when built
 * with no arguments.
 */
package com.jalderia.events;

import com.jalderia.beans.ScorerBean;

import java.util.ArrayList;

public class ScorersChangeEvent {
    private ArrayList<ScorerBean> m_scorers;

    public ScorersChangeEvent() {
    }

    public ScorersChangeEvent(ArrayList<ScorerBean> scorers) {
        m_scorers = scorers;
    }

    public ArrayList<ScorerBean> getScorers() {
        return m_scorers;
    }
}
