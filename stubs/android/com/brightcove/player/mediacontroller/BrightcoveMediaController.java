/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): the media controller of a view.
 * Shown and hidden on the emitter's showMediaControls/hideMediaControls.
 */
package com.brightcove.player.mediacontroller;

import com.brightcove.player.view.BaseVideoView;

public class BrightcoveMediaController {
    protected final BaseVideoView videoView;
    private boolean showing;

    public BrightcoveMediaController(BaseVideoView videoView) {
        this.videoView = videoView;
        videoView.getEventEmitter().on("showMediaControls", event -> show());
        videoView.getEventEmitter().on("hideMediaControls", event -> hide());
    }

    /**
     * Only sets a flag; the SDK's controller shows its controls.
     */
    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
