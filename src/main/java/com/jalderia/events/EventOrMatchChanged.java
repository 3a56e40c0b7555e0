/*
 * Mutable holder for one match bean that does not extend BaseEvent. The no-argument constructor
 * leaves the match null until setMatch is called.
 */
package com.jalderia.events;

import com.jalderia.beans.MatchBean;

public class EventOrMatchChanged {
    public EventOrMatchChanged(){

    }
    private MatchBean m_match;

    public EventOrMatchChanged(MatchBean match){
        m_match = match;
    }

    public MatchBean getMatch() {
        return m_match;
    }

    public void setMatch(MatchBean match) {
        this.m_match = match;
    }
}
