/*
 * Maps a team's season to and from a Parse "Season" object, and turns a list of query results into
 * beans. getParseObject starts from a pointer when the id is known, or from a new object
 * otherwise, then writes the name and, if there is one, a pointer to the team. getBeanObjectFrom
 * always takes the id but reads the fields only when the object's data was fetched. getSeasonsFrom
 * runs each object through its own fresh bean.
 */
package com.jalderia.beans;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A season of a team, stored on Parse as "Season" (name, team).
 */
public class SeasonBean extends BaseBean {

    private String m_name;
    private TeamBean m_team;

    public SeasonBean() {
    }

    public SeasonBean(String parseId) {
        this.parseId = parseId;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public TeamBean getTeam() {
        return m_team;
    }

    public void setTeam(TeamBean team) {
        m_team = team;
    }

    @Override
    public ParseObject getParseObject(Context context) {
        // With a known id, createWithoutData makes a save update that row instead of inserting a
        // second "Season".
        ParseObject object = parseId != null ? ParseObject.createWithoutData("Season", parseId) : new ParseObject("Season");
        putIfNotNull(object, "name", m_name);
        // A team without a Parse id gets no pointer, since a pointer can only be built from an id.
        if (m_team != null && m_team.getParseId() != null) {
            object.put("team", TeamBean.getParseObjectFor(m_team.getParseId()));
        }
        return object;
    }

    @Override
    public SeasonBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        // Pointers that were not fetched carry only their id, so the name and team keep their
        // previous values (null on a new bean).
        if (object.isDataAvailable()) {
            m_name = object.getString("name");
            ParseObject team = object.getParseObject("team");
            if (team != null) {
                // only the id: the team's own season would lead back here
                m_team = new TeamBean();
                m_team.setParseId(team.getObjectId());
            }
        }
        return this;
    }

    @Override
    public SeasonBean getEmptyNewInstance() {
        return new SeasonBean();
    }

    public static ArrayList<SeasonBean> getSeasonsFrom(List<ParseObject> objects) {
        ArrayList<SeasonBean> seasons = new ArrayList<SeasonBean>();
        if (objects != null) {
            for (ParseObject object : objects) {
                try {
                    // An object that throws is skipped, so the list can be shorter than the input;
                    // a null input gives an empty list.
                    seasons.add(new SeasonBean().getBeanObjectFrom(object));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return seasons;
    }
}
