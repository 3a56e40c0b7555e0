/*
 * Asks to show or hide a loading animation, with an optional message.
 */
package com.jalderia.events;

public class ShowLoadingAnimationEvent {
    private boolean m_show = false;
    private String m_message = "";

    /**
     * Keeps the empty-string message default; only the two-argument form replaces it, even with
     * null.
     */
    public ShowLoadingAnimationEvent(boolean show) {
        m_show = show;
    }

    public ShowLoadingAnimationEvent(boolean show, String message) {
        m_show = show;
        m_message = message;
    }

    public boolean isShow() {
        return m_show;
    }

    public String getMessage() {
        return m_message;
    }


}
