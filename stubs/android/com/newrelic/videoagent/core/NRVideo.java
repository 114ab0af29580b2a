/*
 * Stand-in for the New Relic video agent (README, "Stand-ins"): no tracker is kept.
 */
package com.newrelic.videoagent.core;

public final class NRVideo {
    private NRVideo() {
    }

    public static Integer addPlayer(NRVideoPlayerConfiguration configuration) {
        // Always 0, where the agent returns the new tracker's id.
        return 0;
    }

    public static void releaseTracker(Integer trackerId) {
    }
}
