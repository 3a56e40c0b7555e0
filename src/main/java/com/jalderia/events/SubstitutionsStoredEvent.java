/*
 * Carries the list of substitution beans that were stored, held by reference as passed in.
 */
package com.jalderia.events;

import com.jalderia.beans.SubstitutionBean;

import java.util.ArrayList;

public class SubstitutionsStoredEvent extends BaseEvent {
    private ArrayList<SubstitutionBean> m_substitutionBeans;

    /**
     * Leaves the list null, so getSubstitutionBeans returns null for an event built this way.
     */
    public SubstitutionsStoredEvent() {
    }

    public SubstitutionsStoredEvent(ArrayList<SubstitutionBean> substitutionBeans) {
        m_substitutionBeans = substitutionBeans;
    }

    public ArrayList<SubstitutionBean> getSubstitutionBeans() {
        return m_substitutionBeans;
    }
}
