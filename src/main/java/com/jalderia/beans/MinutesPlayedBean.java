package com.jalderia.beans;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * The minutes a player played in a match, stored on Parse as "MinutesPlayed".
 */
public class MinutesPlayedBean extends BaseBean {

    private MatchBean m_match;
    private PlayerBean m_player;
    private int m_minutes;

    public MinutesPlayedBean() {
    }


    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = new ParseObject("MinutesPlayed");
        if (parseId != null) {
            object.setObjectId(parseId);
        }
        putIfNotNull(object, "match", MatchBean.getPointerTo(m_match));
        putIfNotNull(object, "player", MatchBean.getPointerTo(m_player));
        object.put("minutes", m_minutes);
        return object;
    }

    @Override
    public MinutesPlayedBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_match = MatchBean.getMatchFrom(object.getParseObject("match"));
        m_player = MatchBean.getPlayerFrom(object.getParseObject("player"));
        m_minutes = object.getInt("minutes");
        return this;
    }

    @Override
    public MinutesPlayedBean getEmptyNewInstance() {
        return new MinutesPlayedBean();
    }

    public MatchBean getMatch() {
        return m_match;
    }

    public void setMatch(MatchBean match) {
        m_match = match;
    }

    public PlayerBean getPlayer() {
        return m_player;
    }

    public void setPlayer(PlayerBean player) {
        m_player = player;
    }

    public int getMinutes() {
        return m_minutes;
    }

    public void setMinutes(int minutes) {
        m_minutes = minutes;
    }
}
