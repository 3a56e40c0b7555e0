/*
 * Empty common supertype that many event classes here extend; it holds no state.
 */
package com.jalderia.events;

public class BaseEvent {
}
