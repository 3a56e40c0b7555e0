package com.jalderia.ui.matchdetail;

import com.jalderia.beans.MatchBean;
import com.jalderia.beans.TeamBean;

/**
 * The header of a screen about one match: the two teams, home team first, the user's team under the name it has
 * in the settings now.
 */
public class MatchHeaderViewModel {

    private final MatchBean m_match;
    private final String m_teamName;

    public MatchHeaderViewModel(MatchBean match, String teamName) {
        m_match = match;
        m_teamName = teamName;
    }

    /** "Home - Away", e.g. "Lions - Tigers" for the Lions playing at home. */
    public String getMatchString() {
        if (m_match.getHomeAwayType() == 0) {
            return m_teamName + " - " + nameOf(m_match.getTeam2());
        }
        return nameOf(m_match.getTeam1()) + " - " + m_teamName;
    }

    private static String nameOf(TeamBean team) {
        return team != null && team.getName() != null ? team.getName() : "";
    }
}
