/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): the player's event bus. Listeners
 * run on the emitting thread, in the order they were added.
 */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventEmitter {
    private final Map<String, List<EventListener>> listeners = new LinkedHashMap<>();

    public int on(String type, EventListener listener) {
        List<EventListener> list = listeners.computeIfAbsent(type, key -> new ArrayList<>());
        list.add(listener);
        return System.identityHashCode(listener);
    }

    public void emit(String type) {
        emit(type, null);
    }

    public Event emit(String type, Map<String, Object> properties) {
        Event event = new Event(type, properties);
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            for (EventListener listener : new ArrayList<>(list)) {
                listener.processEvent(event);
            }
        }
        return event;
    }
}
