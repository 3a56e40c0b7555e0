/*
 * Reports which server operation finished, as one of the SAVE, DELETE or READ codes.
 */
package com.jalderia.events;

public class ServerCommunicationCompleted {
    public static final int SAVE = 0;
    public static final int DELETE = 1;
    public static final int READ = 2;

    /**
     * The SAVE default is replaced by the only constructor.
     */
    private int m_operation = SAVE;

    public ServerCommunicationCompleted(int operation) {
        this.m_operation = operation;
    }

    public int getOperation() {
        return m_operation;
    }
}
