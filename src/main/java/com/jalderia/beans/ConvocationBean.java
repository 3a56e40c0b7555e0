/*
 * Maps a player's call-up for a match to and from a Parse "Convocation" object, with the match and
 * the player stored as pointers by parse id. getParseObject reuses the bean's parseId as objectId,
 * so a save updates the existing row. getBeanObjectFrom reads the pointers back through
 * MatchBean's helpers: full beans when the pointed objects were fetched, id-only beans otherwise.
 */
package com.jalderia.beans;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * A player called up for a match, stored on Parse as "Convocation".
 */
public class ConvocationBean extends BaseBean {

    public static final String KEY_MATCH = "match";
    public static final String KEY_PLAYER = "player";

    private MatchBean m_match;
    private PlayerBean m_player;

    public ConvocationBean() {
    }

    public ConvocationBean(MatchBean match, PlayerBean player) {
        m_match = match;
        m_player = player;
    }

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = new ParseObject("Convocation");
        if (parseId != null) {
            object.setObjectId(parseId);
        }
        // A match or player without a parse id gets no key at all, because getPointerTo returns
        // null for it.
        putIfNotNull(object, KEY_MATCH, MatchBean.getPointerTo(m_match));
        putIfNotNull(object, KEY_PLAYER, MatchBean.getPointerTo(m_player));
        return object;
    }

    @Override
    public ConvocationBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        m_match = MatchBean.getMatchFrom(object.getParseObject(KEY_MATCH));
        m_player = MatchBean.getPlayerFrom(object.getParseObject(KEY_PLAYER));
        return this;
    }

    @Override
    public ConvocationBean getEmptyNewInstance() {
        return new ConvocationBean();
    }

    public PlayerBean getPlayer() {
        return m_player;
    }
}
