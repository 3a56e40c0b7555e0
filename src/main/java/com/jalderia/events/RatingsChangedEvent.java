/*
 * Carries a list of rate beans, returned by getRatings. The no-argument constructor leaves it
 * null.
 */
package com.jalderia.events;

import com.jalderia.beans.RateBean;

import java.util.ArrayList;

public class RatingsChangedEvent extends BaseEvent {
    private ArrayList<RateBean> m_rateBean;

    public RatingsChangedEvent() {
    }

    public RatingsChangedEvent(ArrayList<RateBean> rateBean) {
        m_rateBean = rateBean;
    }

    public ArrayList<RateBean> getRatings() {
        return m_rateBean;
    }
}
