/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): whether ads may play.
 */
package com.brightcove.player.controller;

public class PlaybackController {
    private boolean adsDisabled;

    public void setAdsDisabled(boolean adsDisabled) {
        this.adsDisabled = adsDisabled;
    }

    public boolean isAdsDisabled() {
        return adsDisabled;
    }
}
