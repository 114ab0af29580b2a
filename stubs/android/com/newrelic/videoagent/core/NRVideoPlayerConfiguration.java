/*
 * Stand-in for the New Relic video agent (README, "Stand-ins"): no tracker is kept.
 */
package com.newrelic.videoagent.core;

import androidx.media3.exoplayer.ExoPlayer;
import java.util.Map;

public class NRVideoPlayerConfiguration {
    /**
     * Every argument is dropped, where the agent keeps them.
     */
    public NRVideoPlayerConfiguration(String playerName, ExoPlayer player, boolean isAdEnabled,
            Map<String, Object> customAttributes) {
    }
}
