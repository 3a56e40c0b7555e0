package com.jalderia.beans;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * A player that can't play a match (e.g. suspended), stored on Parse as "Unavailability".
 */
public class MatchUnavailabilityBean extends BaseBean {

    private MatchBean m_match;
    private PlayerBean m_player;
    private int m_type;

    public MatchUnavailabilityBean() {
    }

    public MatchUnavailabilityBean(MatchBean match, PlayerBean player, int type) {
        m_match = match;
        m_player = player;
        m_type = type;
    }

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = new ParseObject("Unavailability");
        if (parseId != null) {
            object.setObjectId(parseId);
        }
        putIfNotNull(object, "match", MatchBean.getPointerTo(m_match));
        putIfNotNull(object, "player", MatchBean.getPointerTo(m_player));
        object.put("type", m_type);
        return object;
    }

    @Override
    public MatchUnavailabilityBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_match = MatchBean.getMatchFrom(object.getParseObject("match"));
        m_player = MatchBean.getPlayerFrom(object.getParseObject("player"));
        m_type = object.getInt("type");
        return this;
    }

    @Override
    public MatchUnavailabilityBean getEmptyNewInstance() {
        return new MatchUnavailabilityBean();
    }

    public MatchBean getMatch() {
        return m_match;
    }

    public PlayerBean getPlayer() {
        return m_player;
    }
}
