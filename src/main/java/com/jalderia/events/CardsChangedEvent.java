/*
 * Carries a list of card beans. Built with no arguments, getCardBeans returns null because the
 * field is never set.
 */
package com.jalderia.events;

import com.jalderia.beans.CardBean;

import java.util.ArrayList;

public class CardsChangedEvent extends BaseEvent {
    private ArrayList<CardBean> m_cardBeans;

    public CardsChangedEvent() {
    }

    public CardsChangedEvent(ArrayList<CardBean> cardBeans) {
        m_cardBeans = cardBeans;
    }

    public ArrayList<CardBean> getCardBeans() {
        return m_cardBeans;
    }
}
