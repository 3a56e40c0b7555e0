/*
 * Empty class with no fields and no BaseEvent supertype.
 */
package com.jalderia.events;

public class EventTeamOrSeasonChange {
}
