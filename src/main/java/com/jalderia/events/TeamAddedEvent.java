package com.jalderia.events;

/**
 * Field-less class whose type alone conveys meaning; it does not extend BaseEvent.
 */
public class TeamAddedEvent {
    public TeamAddedEvent() {
    }
}
