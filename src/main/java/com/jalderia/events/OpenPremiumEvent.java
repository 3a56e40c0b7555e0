/*
 * Field-less event extending BaseEvent; only its type conveys meaning.
 */
package com.jalderia.events;

public class OpenPremiumEvent extends BaseEvent{
    public OpenPremiumEvent() {
    }
}
