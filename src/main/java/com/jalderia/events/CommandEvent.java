/*
 * Carries one integer command code, meant to be one of the two constants declared here.
 */
package com.jalderia.events;

public class CommandEvent extends BaseEvent {
    public static final int START_NEW_SEASON_EVENT = 0;
    public static final int CHANGE_NEW_SEASON_EVENT = 1;

    /**
     * The -1 initializer is overwritten by the only constructor.
     */
    private int m_commandType = -1;

    public CommandEvent(int commandType) {
        m_commandType = commandType;
    }

    public int getCommandType() {
        return m_commandType;
    }


}
