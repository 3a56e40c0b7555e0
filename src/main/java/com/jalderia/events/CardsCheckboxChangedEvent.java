/*
 * Field-less event extending BaseEvent; only its type conveys meaning.
 */
package com.jalderia.events;

public class CardsCheckboxChangedEvent extends BaseEvent {

    public CardsCheckboxChangedEvent() {
        super();
    }
}
