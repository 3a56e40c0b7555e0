/*
 * Carries a list of convocation beans together with one appointment-and-time string, both fixed at
 * construction because there are no setters.
 */
package com.jalderia.events;

import com.jalderia.beans.ConvocationBean;

import java.util.ArrayList;

public class CallsUpChangedEvent extends BaseEvent {
    private ArrayList<ConvocationBean> m_convocationBeans;
    private String m_appointmentAndTime;

    /**
     * Leaves both fields null, so both getters return null for an event built this way.
     */
    public CallsUpChangedEvent() {
    }

    public CallsUpChangedEvent(ArrayList<ConvocationBean> convocationBeans, String appointmentAndTime) {
        m_convocationBeans = convocationBeans;
        m_appointmentAndTime = appointmentAndTime;
    }

    public ArrayList<ConvocationBean> getConvocations() {
        return m_convocationBeans;
    }

    public String getAppointmentAndTime() {
        return m_appointmentAndTime;
    }
}
