/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): the captions of the view; a
 * loaded caption file is announced on the view's emitter.
 */
package com.brightcove.player.captioning;

import android.net.Uri;

import com.brightcove.player.view.BaseVideoView;

import java.util.HashMap;
import java.util.Map;

public class ClosedCaptioningController {
    private final LoadCaptionsService loadCaptionsService;

    public ClosedCaptioningController(BaseVideoView videoView) {
        loadCaptionsService = new LoadCaptionsService(videoView);
    }

    public LoadCaptionsService getLoadCaptionsService() {
        return loadCaptionsService;
    }

    public static class LoadCaptionsService {
        private final BaseVideoView videoView;

        LoadCaptionsService(BaseVideoView videoView) {
            this.videoView = videoView;
        }

        /**
         * Announces the URI and type without reading the file, where the SDK's service loads the
         * captions from it.
         */
        public void loadCaptions(Uri uri, String type) {
            Map<String, Object> properties = new HashMap<>();
            properties.put("captionUri", uri);
            properties.put("captionType", type);
            videoView.getEventEmitter().emit("captionsLoaded", properties);
        }
    }
}
