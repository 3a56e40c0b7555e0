/*
 * Carries a list of event-unavailability beans, held by reference as passed in.
 */
package com.jalderia.events;

import com.jalderia.beans.EventUnavailabilityBean;

import java.util.ArrayList;

public class EventUnavailabilityChangeEvent extends BaseEvent {
    /**
     * The constructor replaces this empty list with its argument, so passing null leaves the field
     * null rather than empty.
     */
    private ArrayList<EventUnavailabilityBean> m_eventUnavailabilities = new ArrayList<EventUnavailabilityBean>();

    public EventUnavailabilityChangeEvent(ArrayList<EventUnavailabilityBean> eventUnavailabilities) {
        m_eventUnavailabilities = eventUnavailabilities;
    }

    public ArrayList<EventUnavailabilityBean> getEventUnavailabilities() {
        return m_eventUnavailabilities;
    }
}
