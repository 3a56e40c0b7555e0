package com.jalderia.beans;

import com.jalderia.JaldeRiaActivity;
import com.jalderia.data.ParseObjectManager;
import com.jalderia.events.OtherRoleHomeBeanEvent;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home of a player or staff member: his player profile, his team, all his teams and the coming
 * matches and events, as given by the "otherRoleHome" cloud function.
 */
public class PlayerHomeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private PlayerBean m_playerBean;
    private TeamBean m_teamBean;
    private ArrayList<TeamBean> m_teams;
    private ArrayList<HomeEventBean> m_comingEvents;

    public PlayerBean getPlayerBean() {
        return m_playerBean;
    }

    public TeamBean getTeamBean() {
        return m_teamBean;
    }

    public ArrayList<TeamBean> getTeams() {
        return m_teams;
    }

    public ArrayList<HomeEventBean> getComingEvents() {
        return m_comingEvents;
    }

    /**
     * Loads the home of the season from the given time on and posts an OtherRoleHomeBeanEvent with
     * this bean, or with the error.
     */
    public void getHomeForOther(String seasonId, long timeStamp) {
        ParseObjectManager.getInstance().getHomeForOtherRole(seasonId, timeStamp, new FunctionCallback<HashMap>() {
            @Override
            public void done(HashMap result, ParseException e) {
                if (e != null) {
                    JaldeRiaActivity.getBus().post(new OtherRoleHomeBeanEvent(e));
                    return;
                }
                try {
                    fill(result);
                    JaldeRiaActivity.getBus().post(new OtherRoleHomeBeanEvent(PlayerHomeBean.this));
                } catch (ParseException e1) {
                    JaldeRiaActivity.getBus().post(new OtherRoleHomeBeanEvent(e1));
                }
            }
        });
    }

    /** Reads "player", "team", "teams" and "events" (Match and Event objects, by date). */
    @SuppressWarnings("unchecked")
    private void fill(HashMap result) throws ParseException {
        ParseObject player = (ParseObject) result.get("player");
        m_playerBean = player != null ? new PlayerBean().getBeanObjectFrom(player) : null;
        ParseObject team = (ParseObject) result.get("team");
        m_teamBean = team != null ? new TeamBean().getBeanObjectFrom(team) : null;
        m_teams = new ArrayList<TeamBean>();
        List<ParseObject> teams = (List<ParseObject>) result.get("teams");
        if (teams != null) {
            for (ParseObject object : teams) {
                m_teams.add(new TeamBean().getBeanObjectFrom(object));
            }
        }
        m_comingEvents = new ArrayList<HomeEventBean>();
        List<ParseObject> events = (List<ParseObject>) result.get("events");
        if (events != null) {
            for (ParseObject object : events) {
                if ("Match".equals(object.getClassName())) {
                    m_comingEvents.add(new MatchBean().getBeanObjectFrom(object));
                } else {
                    m_comingEvents.add(new EventBean().getBeanObjectFrom(object));
                }
            }
        }
    }
}
