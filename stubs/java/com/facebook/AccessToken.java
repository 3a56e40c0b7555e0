// Stand-in for the Facebook SDK (com.facebook): sign-in is not rebuilt, so nobody is ever logged in.
package com.facebook;

public final class AccessToken {

    private final String m_token;

    private AccessToken(String token) {
        m_token = token;
    }

    /** No Facebook session exists here: always null. */
    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return m_token;
    }
}
