/*
 * Holds an int id and a long timestamp, set once in the constructor and only read afterwards.
 */
package com.jalderia.events;

public class DatePickerValuesEvent {
    private int m_id;
    private long m_timestamp;

    public DatePickerValuesEvent(int id, long timestamp) {
        m_id = id;
        m_timestamp = timestamp;
    }

    public int getId() {
        return m_id;
    }

    public long getTimestamp() {
        return m_timestamp;
    }
}
