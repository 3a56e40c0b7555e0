/*
 * Same shape as the date event: an int id and a long timestamp, set once at construction and only
 * read afterwards.
 */
package com.jalderia.events;

public class TimePickerValuesEvent {
    private int m_id;
    private long m_timestamp;

    public TimePickerValuesEvent(int id, long timestamp) {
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
