package com.jalderia.beans;

import android.content.Context;

import com.parse.ParseException;
import com.parse.ParseObject;

/**
 * A player that won't attend an event, stored on Parse as "EventUnavailability".
 */
public class EventUnavailabilityBean extends BaseBean {

    private String m_eventId;
    private PlayerBean m_player;

    public EventUnavailabilityBean() {
    }

    public EventUnavailabilityBean(String eventId, PlayerBean player) {
        m_eventId = eventId;
        m_player = player;
    }

    @Override
    public ParseObject getParseObject(Context context) {
        ParseObject object = new ParseObject("EventUnavailability");
        if (parseId != null) {
            object.setObjectId(parseId);
        }
        putIfNotNull(object, "event", m_eventId != null ? ParseObject.createWithoutData("Event", m_eventId) : null);
        putIfNotNull(object, "player", MatchBean.getPointerTo(m_player));
        return object;
    }

    @Override
    public EventUnavailabilityBean getBeanObjectFrom(ParseObject object) throws ParseException {
        parseId = object.getObjectId();
        ParseObject event = object.getParseObject("event");
        m_eventId = event != null ? event.getObjectId() : null;
        m_player = MatchBean.getPlayerFrom(object.getParseObject("player"));
        return this;
    }

    @Override
    public EventUnavailabilityBean getEmptyNewInstance() {
        return new EventUnavailabilityBean();
    }

    public PlayerBean getPlayer() {
        return m_player;
    }
}
