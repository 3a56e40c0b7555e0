/*
 * Wraps a Parse exception, returned as a plain Exception by getException; holds whatever was
 * passed, including null.
 */
package com.jalderia.events;

import com.parse.ParseException;

public class InviteAnswerEvent {
    private Exception m_exception;

    public InviteAnswerEvent(ParseException e) {
        m_exception = e;
    }

    public Exception getException() {
        return m_exception;
    }
}
