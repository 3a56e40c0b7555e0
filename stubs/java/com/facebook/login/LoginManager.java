// Stand-in for the Facebook SDK (com.facebook.login): sign-in is not rebuilt, so there is never a session to end.
package com.facebook.login;

public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Nobody is logged in: nothing to clear. */
    public void logOut() {
    }
}
