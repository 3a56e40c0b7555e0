/*
 * Field-less class whose type alone conveys meaning; it does not extend BaseEvent.
 */
package com.jalderia.events;

public class OpenMessageEvent {
    public OpenMessageEvent() {

    }
}
