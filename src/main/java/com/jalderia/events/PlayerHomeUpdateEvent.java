package com.jalderia.events;

/**
 * Empty class with no fields and no BaseEvent supertype.
 */
public class PlayerHomeUpdateEvent {
}
