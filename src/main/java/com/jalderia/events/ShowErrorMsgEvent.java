/*
 * Asks to show or hide an error message, with a type code that tells a generic error from an
 * invalid session.
 */
package com.jalderia.events;

public class ShowErrorMsgEvent {
    public static final int GENERIC_ERROR = 0;
    public static final int INVALID_SESSION = 1;

    private boolean m_show = false;
    private String m_message = "";
    private int m_type = GENERIC_ERROR;

    /**
     * Overrides all three defaults, so a null message passed here replaces the empty-string
     * default.
     */
    public ShowErrorMsgEvent(boolean show, String message, int type) {
        m_show = show;
        m_message = message;
        m_type = type;
    }

    public boolean isShow() {
        return m_show;
    }

    public String getMessage() {
        return m_message;
    }

    public int type() {
        return m_type;
    }


}
