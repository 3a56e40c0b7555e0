/*
 * Abstract base for Facebook response events. It pairs the listener given at construction with a
 * request error that is set only afterwards, through setFacebookError.
 */
package com.jalderia.events;

import com.facebook.FacebookRequestError;
import com.jalderia.listener.FacebookResponseListener;

public abstract class FacebookResponseEvent {
    /**
     * Null until setFacebookError is called; the constructor does not set it.
     */
    private FacebookRequestError m_facebookError;
    private FacebookResponseListener m_listener;

    public FacebookResponseEvent(FacebookResponseListener listener) {
        m_listener = listener;
    }

    public FacebookRequestError getFacebookError() {
        return m_facebookError;
    }

    public void setFacebookError(FacebookRequestError facebookError) {
        m_facebookError = facebookError;
    }

    /**
     * Returns the listener passed to the constructor.
     */
    public FacebookResponseListener getLiistener() {
        return m_listener;
    }
}
