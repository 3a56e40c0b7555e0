/*
 * Carries a list of assist beans, stored by reference. The no-argument constructor leaves the list
 * null, so getAssists then returns null.
 */
package com.jalderia.events;

import com.jalderia.beans.AssistBean;

import java.util.ArrayList;

public class AssistChangeEvent extends BaseEvent {
    private ArrayList<AssistBean> m_assists;

    public AssistChangeEvent() {
    }

    public AssistChangeEvent(ArrayList<AssistBean> assists) {
        m_assists = assists;
    }

    public ArrayList<AssistBean> getAssists() {
        return m_assists;
    }
}
