package com.jalderia.beans;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * The rating of a player in a match, stored on Parse as "PlayerRating".
 */
public class RateBean extends BaseBean {

    private MatchBean m_match;
    private PlayerBean m_player;
    private double m_rating;

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = new ParseObject("PlayerRating");
        if (parseId != null) {
            object.setObjectId(parseId);
        }
        putIfNotNull(object, "match", MatchBean.getPointerTo(m_match));
        putIfNotNull(object, "player", MatchBean.getPointerTo(m_player));
        object.put("rating", m_rating);
        return object;
    }

    @Override
    public RateBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_match = MatchBean.getMatchFrom(object.getParseObject("match"));
        m_player = MatchBean.getPlayerFrom(object.getParseObject("player"));
        m_rating = object.getDouble("rating");
        return this;
    }

    @Override
    public RateBean getEmptyNewInstance() {
        return new RateBean();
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

    public double getRating() {
        return m_rating;
    }

    public void setRating(double rating) {
        m_rating = rating;
    }
}
