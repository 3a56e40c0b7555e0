package com.jalderia.ui.logout;

import com.jalderia.listener.NetworkListener;

/**
 * Logs the current user out.
 */
public interface LogoutPresenter {

    /** Ends the user's session and forgets his team; the listener hears the outcome (the error, if any). */
    void logout(NetworkListener listener);
}
