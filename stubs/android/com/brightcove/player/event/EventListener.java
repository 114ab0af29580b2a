/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): the members the player app
 * calls. No registry serves the SDK.
 */
package com.brightcove.player.event;

public interface EventListener {
    void processEvent(Event event);
}
