/*
 * Stand-in for the New Relic video agent (README, "Stand-ins"): no tracker is kept.
 */
package com.newrelic.videoagent.core.tracker;

public class NRTracker {
    public void sendVideoEvent(String action) {
    }
}
