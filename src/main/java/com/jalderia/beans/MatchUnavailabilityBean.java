/*
 * Turns a player's unavailability for a match into a Parse object of class "Unavailability" and
 * back. The id, match and player pointers are handled by MatchPlayerBean, so only the integer
 * "type" is handled here.
 */
package com.jalderia.beans;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * A player that can't play a match (e.g. suspended), stored on Parse as "Unavailability".
 */
public class MatchUnavailabilityBean extends MatchPlayerBean {

    private int m_type;

    /**
     * This is the empty bean that getEmptyNewInstance hands out; getBeanObjectFrom then fills it
     * and returns it.
     */
    public MatchUnavailabilityBean() {
    }

    public MatchUnavailabilityBean(MatchBean match, PlayerBean player, int type) {
        m_match = match;
        m_player = player;
        m_type = type;
    }

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = newParseObject("Unavailability");
        object.put("type", m_type);
        return object;
    }

    @Override
    public MatchUnavailabilityBean getBeanObjectFrom(ParseObject object) throws ParseException {
        // Id, match and player are read first, then the type; a missing "type" key reads as 0.
        readMatchAndPlayerFrom(object);
        m_type = object.getInt("type");
        return this;
    }

    @Override
    public MatchUnavailabilityBean getEmptyNewInstance() {
        return new MatchUnavailabilityBean();
    }
}
