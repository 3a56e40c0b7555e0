// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): a data message holding its key/value map.
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> m_data;

    public RemoteMessage(Map<String, String> data) {
        m_data = data;
    }

    public Map<String, String> getData() {
        return m_data;
    }

    /** Data messages carry no notification part. */
    public Notification getNotification() {
        return null;
    }

    public static final class Notification {
    }
}
