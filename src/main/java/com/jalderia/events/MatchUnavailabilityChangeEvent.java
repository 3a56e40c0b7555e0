/*
 * Carries a list of match-unavailability beans, held by reference as passed in.
 */
package com.jalderia.events;

import com.jalderia.beans.MatchUnavailabilityBean;

import java.util.ArrayList;

public class MatchUnavailabilityChangeEvent extends BaseEvent {
    /**
     * The constructor replaces this empty list with its argument, so passing null leaves the field
     * null rather than empty.
     */
    private ArrayList<MatchUnavailabilityBean> m_matchUnavailabilities = new ArrayList<MatchUnavailabilityBean>();

    public MatchUnavailabilityChangeEvent(ArrayList<MatchUnavailabilityBean> matchUnavailabilities) {
        m_matchUnavailabilities = matchUnavailabilities;
    }

    public ArrayList<MatchUnavailabilityBean> getMatchUnavailabilities() {
        return m_matchUnavailabilities;
    }
}
