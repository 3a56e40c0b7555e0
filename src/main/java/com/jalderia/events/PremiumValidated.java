package com.jalderia.events;

/**
 * Field-less event extending BaseEvent; only its type conveys meaning.
 */
public class PremiumValidated extends BaseEvent {
    public PremiumValidated() {
    }
}
