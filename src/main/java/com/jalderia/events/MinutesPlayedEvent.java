/*
 * Wraps a list of players with their minutes played, fixed at construction because there is no
 * setter.
 */
package com.jalderia.events;

import com.jalderia.beans.lists.PlayerWithMinutesPlayedBeanList;

public class MinutesPlayedEvent {
    private PlayerWithMinutesPlayedBeanList m_playerListWithMinutesPlayed;

    /**
     * Leaves the list null, so getPlayerListWithMinutesPlayed returns null for an event built this
     * way.
     */
    public MinutesPlayedEvent() {

    }

    public MinutesPlayedEvent(PlayerWithMinutesPlayedBeanList playerListWithMinutesPlayed) {
        m_playerListWithMinutesPlayed = playerListWithMinutesPlayed;
    }

    public PlayerWithMinutesPlayedBeanList getPlayerListWithMinutesPlayed() {
        return m_playerListWithMinutesPlayed;
    }
}
