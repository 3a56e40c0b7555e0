package com.jalderia.util;

import com.jalderia.beans.MatchEventBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Minutes played from a player's substitution events (type 1: the player comes in, type 2: the player goes out).
 */
public class MatchEventUtils {
    public static final int EVENT_PLAYER_IN = 1;
    public static final int EVENT_PLAYER_OUT = 2;

    /** Sorts the events by minute, keeping the order of events of the same minute. */
    public static void sortMatchEventBeanArray(ArrayList<MatchEventBean> events) {
        Collections.sort(events, new Comparator<MatchEventBean>() {
            @Override
            public int compare(MatchEventBean lhs, MatchEventBean rhs) {
                return Long.compare(lhs.getMinute(), rhs.getMinute());
            }
        });
    }

    /**
     * Minutes on the pitch of a player whose events are sorted by minute, in a match that lasted
     * matchMinute minutes. A player whose first event is going out started the match.
     */
    public static int playedTimeForPlayers(ArrayList<MatchEventBean> events, int matchMinute) {
        int played = 0;
        long onSince = -1;
        if (!events.isEmpty() && events.get(0).getType() == EVENT_PLAYER_OUT) {
            onSince = 0;
        }
        for (MatchEventBean event : events) {
            if (event.getType() == EVENT_PLAYER_IN) {
                if (onSince < 0) onSince = event.getMinute();
            } else if (event.getType() == EVENT_PLAYER_OUT && onSince >= 0) {
                played += event.getMinute() - onSince;
                onSince = -1;
            }
        }
        if (onSince >= 0) {
            played += matchMinute - onSince;
        }
        return played;
    }
}
