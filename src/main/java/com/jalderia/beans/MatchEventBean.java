package com.jalderia.beans;

/**
 * A substitution event of a player at a minute of a match, as counted by MatchEventUtils
 * (type 1: the player comes in, type 2: the player goes out).
 */
public class MatchEventBean {

    private final long m_minute;
    private final int m_type;
    private final String m_playerId;

    public MatchEventBean(long minute, int type, String playerId) {
        m_minute = minute;
        m_type = type;
        m_playerId = playerId;
    }

    public long getMinute() {
        return m_minute;
    }

    public int getType() {
        return m_type;
    }
}
