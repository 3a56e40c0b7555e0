/*
 * Empty class with no fields, and it does not extend BaseEvent.
 */
package com.jalderia.events;

public class ChangeTeamRequestEvent {
}
