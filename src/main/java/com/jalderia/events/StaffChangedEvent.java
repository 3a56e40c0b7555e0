/*
 * Reports a change to one staff bean, with an action code that tells MODIFIED (1) from DELETED
 * (0).
 */
package com.jalderia.events;

import com.jalderia.beans.StaffBean;

public class StaffChangedEvent extends BaseEvent {
    public static final int MODIFIED = 1;
    public static final int DELETED = 0;

    /**
     * The MODIFIED initializer is overwritten by the only constructor, and both fields stay
     * mutable through the setters.
     */
    private int m_action = MODIFIED;
    private StaffBean m_staffBean;

    public StaffChangedEvent(int action, StaffBean staffBean) {
        this.m_action = action;
        this.m_staffBean = staffBean;
    }

    public int getAction() {
        return m_action;
    }

    public void setAction(int action) {
        this.m_action = action;
    }

    public StaffBean getStaff() {
        return m_staffBean;
    }

    public void setStaff(StaffBean staffBean) {
        this.m_staffBean = staffBean;
    }
}
