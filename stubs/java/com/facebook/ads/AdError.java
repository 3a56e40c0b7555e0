// Stand-in for Facebook Audience Network (com.facebook.ads): the error given to listeners; here always "no fill".
package com.facebook.ads;

public final class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    private final String m_message;

    private AdError(String message) {
        m_message = message;
    }

    public String getErrorMessage() {
        return m_message;
    }
}
