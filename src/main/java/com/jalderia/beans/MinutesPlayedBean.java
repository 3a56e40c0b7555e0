/*
 * Turns the minutes a player played in a match into a Parse object of class "MinutesPlayed" and
 * back. The id, match and player pointers are written and read by MatchPlayerBean, so only
 * "minutes" is handled here.
 */
package com.jalderia.beans;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * The minutes a player played in a match, stored on Parse as "MinutesPlayed".
 */
public class MinutesPlayedBean extends MatchPlayerBean {

    private int m_minutes;

    public MinutesPlayedBean() {
    }


    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = newParseObject("MinutesPlayed");
        object.put("minutes", m_minutes);
        return object;
    }

    @Override
    public MinutesPlayedBean getBeanObjectFrom(ParseObject object) throws ParseException {
        // The bean fills itself and returns this, so a bean from getEmptyNewInstance is filled and
        // used in one call; a missing "minutes" key reads as 0.
        readMatchAndPlayerFrom(object);
        m_minutes = object.getInt("minutes");
        return this;
    }

    @Override
    public MinutesPlayedBean getEmptyNewInstance() {
        return new MinutesPlayedBean();
    }

    public int getMinutes() {
        return m_minutes;
    }

    public void setMinutes(int minutes) {
        m_minutes = minutes;
    }
}
