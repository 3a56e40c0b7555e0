/*
 * Field-less class whose type alone conveys meaning; it has no BaseEvent supertype.
 */
package com.jalderia.events;

public class InviteListUpdate {
    public InviteListUpdate() {
    }
}
