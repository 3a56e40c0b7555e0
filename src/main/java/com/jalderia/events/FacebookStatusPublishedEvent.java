/*
 * Concrete FacebookResponseEvent that only forwards its listener to the superclass constructor.
 */
package com.jalderia.events;

import com.jalderia.listener.FacebookResponseListener;

public class FacebookStatusPublishedEvent extends FacebookResponseEvent {
    public FacebookStatusPublishedEvent(FacebookResponseListener listener) {
        super(listener);
    }
}
