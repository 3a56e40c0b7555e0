/*
 * Reports a change to one player bean, with an action code that tells MODIFIED (1) from DELETED
 * (0).
 */
package com.jalderia.events;

import com.jalderia.beans.PlayerBean;

public class PlayerChangedEvent extends BaseEvent {
    public static final int MODIFIED = 1;
    public static final int DELETED = 0;

    /**
     * The MODIFIED initializer is overwritten by the only constructor, and both fields stay
     * mutable through the setters.
     */
    private int m_action = MODIFIED;
    private PlayerBean m_player;

    public PlayerChangedEvent(int action, PlayerBean player) {
        this.m_action = action;
        this.m_player = player;
    }

    public int getAction() {
        return m_action;
    }

    public void setAction(int action) {
        this.m_action = action;
    }

    public PlayerBean getPlayer() {
        return m_player;
    }

    public void setPlayer(PlayerBean player) {
        this.m_player = player;
    }
}
