/*
 * Carries one of two stats-update type codes. The default is overwritten by the constructor and
 * can be changed later through setType.
 */
package com.jalderia.events;

public class UpdateStatsEvent extends BaseEvent {
    public static final int CALL_UPDATE_STATS = 0;
    public static final int CALL_UPDATE_STATS_EVENTS = 1;

    private int m_type = CALL_UPDATE_STATS;

    public UpdateStatsEvent(int type) {
        m_type = type;
    }

    public int getType() {
        return m_type;
    }

    public void setType(int type) {
        m_type = type;
    }
}
