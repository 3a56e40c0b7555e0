/*
 * Result of fetching teams. Each constructor sets only one field and leaves the other null, so a
 * non-null getException means getTeams returns null.
 */
package com.jalderia.events;

import com.jalderia.beans.TeamBean;

import java.util.ArrayList;

public class ListOfTeamRetrievedEvent {
    private Exception m_exception;
    private ArrayList<TeamBean> m_teams;

    public ListOfTeamRetrievedEvent(ArrayList<TeamBean> teams) {
        m_teams = teams;
    }

    public ListOfTeamRetrievedEvent(Exception ex) {
        m_exception = ex;
    }

    public Exception getException() {
        return m_exception;
    }

    public ArrayList<TeamBean> getTeams() {
        return m_teams;
    }
}
