package com.jalderia.beans;

/**
 * A player that won't attend an event, stored on Parse as "EventUnavailability" with the members of an attendance.
 */
public class EventUnavailabilityBean extends AttendanceBean {

    public EventUnavailabilityBean() {
    }

    public EventUnavailabilityBean(String eventId, PlayerBean player) {
        super(eventId, player);
    }

    @Override
    protected String getParseClassName() {
        return "EventUnavailability";
    }

    @Override
    public EventUnavailabilityBean getEmptyNewInstance() {
        return new EventUnavailabilityBean();
    }
}
