/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): a video as the playback API
 * describes it (its JSON fields as properties).
 */
package com.brightcove.player.model;

import java.util.Map;

public class Video {
    private final Map<String, Object> properties;

    public Video(Map<String, Object> properties) {
        this.properties = properties;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getId() {
        return String.valueOf(properties.get("id"));
    }

    public String getName() {
        return (String) properties.get("name");
    }

    /**
     * In milliseconds.
     */
    public int getDuration() {
        Object duration = properties.get("duration");
        return duration instanceof Number ? ((Number) duration).intValue() : 0;
    }
}
