/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): stream concurrency.
 */
package com.brightcove.player.concurrency;

import java.util.List;

public class ConcurrencyClient {
    public interface SessionsListener {
        void onSessions(List<Object> sessions);
    }
}
