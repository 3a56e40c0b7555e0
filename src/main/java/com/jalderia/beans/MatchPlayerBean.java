package com.jalderia.beans;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * What a player did in a match (his goals, assists, card, rating or minutes), or why he can't play it: its Parse
 * object points at the match and at the player.
 */
public abstract class MatchPlayerBean extends BaseBean {

    protected MatchBean m_match;
    protected PlayerBean m_player;

    /** A Parse object of the class given, with this bean's id, match and player. */
    protected ParseObject newParseObject(String className) {
        ParseObject object = new ParseObject(className);
        if (parseId != null) {
            object.setObjectId(parseId);
        }
        putIfNotNull(object, "match", MatchBean.getPointerTo(m_match));
        putIfNotNull(object, "player", MatchBean.getPointerTo(m_player));
        return object;
    }

    /** Reads the id, match and player of the Parse object. */
    protected void readMatchAndPlayerFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_match = MatchBean.getMatchFrom(object.getParseObject("match"));
        m_player = MatchBean.getPlayerFrom(object.getParseObject("player"));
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
}
