/*
 * Result of fetching seasons. Each constructor sets only one field and leaves the other null, so a
 * non-null getException marks the failure case and getSeasons is then null.
 */
package com.jalderia.events;

import com.jalderia.beans.SeasonBean;

import java.util.ArrayList;

public class ListOfSeasonRetrievedEvent {
    private Exception m_exception;
    private ArrayList<SeasonBean> m_seasons;

    public ListOfSeasonRetrievedEvent(ArrayList<SeasonBean> seasons) {
        m_seasons = seasons;
    }

    public ListOfSeasonRetrievedEvent(Exception ex) {
        m_exception = ex;
    }

    public Exception getException() {
        return m_exception;
    }

    public ArrayList<SeasonBean> getSeasons() {
        return m_seasons;
    }
}
