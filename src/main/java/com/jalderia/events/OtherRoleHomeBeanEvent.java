/*
 * Holds either a player-home bean or an exception. Each constructor sets only one field and leaves
 * the other null, so a null getException marks the bean case.
 */
package com.jalderia.events;

import com.jalderia.beans.PlayerHomeBean;

public class OtherRoleHomeBeanEvent {
    private PlayerHomeBean m_bean;
    private Exception m_exception;

    public OtherRoleHomeBeanEvent(PlayerHomeBean bean) {
        this.m_bean = bean;
    }

    public OtherRoleHomeBeanEvent(Exception ex) {
        this.m_exception = ex;
    }

    public PlayerHomeBean getBean() {
        return m_bean;
    }

    public Exception getException() {
        return m_exception;
    }
}
