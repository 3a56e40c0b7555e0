/*
 * Turns a player's rating in a match into a Parse "PlayerRating" object and back. The id, match
 * and player are handled by MatchPlayerBean.
 */
package com.jalderia.beans;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * The rating of a player in a match, stored on Parse as "PlayerRating".
 */
public class RateBean extends MatchPlayerBean {

    private double m_rating;

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = newParseObject("PlayerRating");
        // Stored as a double and read back with getDouble; a missing key reads as 0.0.
        object.put("rating", m_rating);
        return object;
    }

    @Override
    public RateBean getBeanObjectFrom(ParseObject object) throws ParseException {
        readMatchAndPlayerFrom(object);
        m_rating = object.getDouble("rating");
        return this;
    }

    @Override
    public RateBean getEmptyNewInstance() {
        return new RateBean();
    }

    public double getRating() {
        return m_rating;
    }

    public void setRating(double rating) {
        m_rating = rating;
    }
}
