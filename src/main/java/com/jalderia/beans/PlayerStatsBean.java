/*
 * Holds one row of a player ranking as strings ready to show, with position and value already
 * formatted. It is Serializable with a fixed serialVersionUID, and all four fields stay null until
 * set.
 */
package com.jalderia.beans;

import java.io.Serializable;

/**
 * One line of a player statistic ranking: position, player name, value and photo.
 */
public class PlayerStatsBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Position and value are strings, so the caller decides their format, such as "1." or a rating
     * with decimals.
     */
    private String m_position;
    private String m_name;
    private String m_value;
    private String m_playerPhotoUrl;

    public String getPosition() {
        return m_position;
    }

    public void setPosition(String position) {
        m_position = position;
    }

    public String getName() {
        return m_name;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getValue() {
        return m_value;
    }

    public void setValue(String value) {
        m_value = value;
    }

    public String getPlayerPhotoUrl() {
        return m_playerPhotoUrl;
    }

    public void setPlayerPhotoUrl(String playerPhotoUrl) {
        m_playerPhotoUrl = playerPhotoUrl;
    }
}
