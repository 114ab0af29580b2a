/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): an event on the emitter, with
 * its properties.
 */
package com.brightcove.player.event;

import java.util.HashMap;
import java.util.Map;

public class Event {
    public static final String VIDEO = "video";
    public static final String VIDEO_DURATION = "duration";
    public static final String PLAYHEAD_POSITION = "playheadPosition";
    public static final String SEEK_POSITION = "seekPosition";

    public final Map<String, Object> properties;
    private final String type;
    private boolean prevented;

    public Event(String type, Map<String, Object> properties) {
        this.type = type;
        this.properties = properties == null ? new HashMap<>() : new HashMap<>(properties);
    }

    public String getType() {
        return type;
    }

    /**
     * This only sets a flag that no emitter here reads; in the SDK it stops the event's default
     * listener.
     */
    public void preventDefault() {
        prevented = true;
    }

    public boolean isPrevented() {
        return prevented;
    }
}
