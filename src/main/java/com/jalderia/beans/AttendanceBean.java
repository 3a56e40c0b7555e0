/*
 * Converts a player's presence at an event to and from a Parse object. It keeps the event only as
 * its id and goes through MatchBean's helpers for the player pointer. The Parse class name comes
 * from an overridable method.
 */
package com.jalderia.beans;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * The presence of a player at an event, stored on Parse as "EventPresence".
 */
public class AttendanceBean extends BaseBean {

    private String m_eventId;
    private PlayerBean m_player;

    public AttendanceBean() {
    }

    public AttendanceBean(String eventId, PlayerBean player) {
        m_eventId = eventId;
        m_player = player;
    }

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = new ParseObject(getParseClassName());
        // Setting the object id makes a save update the stored presence instead of creating a new
        // one.
        if (parseId != null) {
            object.setObjectId(parseId);
        }
        // The event is written as a pointer built from its id, and null is passed when there is no
        // id.
        putIfNotNull(object, "event", m_eventId != null ? ParseObject.createWithoutData("Event", m_eventId) : null);
        putIfNotNull(object, "player", MatchBean.getPointerTo(m_player));
        return object;
    }

    protected String getParseClassName() {
        return "EventPresence";
    }

    @Override
    public AttendanceBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        ParseObject event = object.getParseObject("event");
        m_eventId = event != null ? event.getObjectId() : null;
        m_player = MatchBean.getPlayerFrom(object.getParseObject("player"));
        return this;
    }

    @Override
    public AttendanceBean getEmptyNewInstance() {
        return new AttendanceBean();
    }

    public PlayerBean getPlayer() {
        return m_player;
    }
}
