/*
 * Stand-in for the New Relic video agent (README, "Stand-ins"): no tracker is kept.
 */
package com.newrelic.videoagent.core;

import com.newrelic.videoagent.core.tracker.NRTracker;

public class NewRelicVideoAgent {
    private static final NewRelicVideoAgent INSTANCE = new NewRelicVideoAgent();

    public static NewRelicVideoAgent getInstance() {
        return INSTANCE;
    }

    public void releaseTracker(Integer trackerId) {
    }

    public NRTracker getContentTracker(Integer trackerId) {
        return new NRTracker();
    }
}
