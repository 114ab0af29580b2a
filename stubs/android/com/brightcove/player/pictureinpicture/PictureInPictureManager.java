/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): picture-in-picture for the
 * registered activity, through the platform's own mode; changes are announced on the view's
 * emitter.
 */
package com.brightcove.player.pictureinpicture;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.res.Configuration;

import com.brightcove.player.view.BaseVideoView;

public class PictureInPictureManager {
    private static PictureInPictureManager instance;
    private Activity activity;
    private BaseVideoView videoView;
    private boolean onUserLeaveEnabled;

    public static synchronized PictureInPictureManager getInstance() {
        if (instance == null) {
            instance = new PictureInPictureManager();
        }
        return instance;
    }

    public void registerActivity(Activity activity, BaseVideoView videoView) {
        this.activity = activity;
        this.videoView = videoView;
    }

    public void unregisterActivity(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
            this.videoView = null;
        }
    }

    public void setOnUserLeaveEnabled(boolean enabled) {
        onUserLeaveEnabled = enabled;
    }

    public void onUserLeaveHint() {
        if (onUserLeaveEnabled && activity != null && videoView != null && videoView.isPlaying()) {
            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        if (videoView != null) {
            videoView.getEventEmitter().emit(isInPictureInPictureMode ? "didEnterPictureInPictureMode" : "didExitPictureInPictureMode");
        }
    }
}
