/*
 * Carries the user bean of a login; the single constructor sets it, so it is null only when null
 * is passed.
 */
package com.jalderia.events;

import com.jalderia.beans.UserBean;

public class LoginEvent extends BaseEvent {
    private UserBean m_userBean = null;

    public LoginEvent(UserBean user) {
        this.m_userBean = user;
    }

    public UserBean getUserBean() {
        return m_userBean;
    }
}
