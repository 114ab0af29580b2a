/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): the store of downloaded videos.
 * The player app downloads nothing, so it holds what is put in it.
 */
package com.brightcove.player.edge;

import android.content.Context;

import com.brightcove.player.model.Video;

import java.util.HashMap;
import java.util.Map;

public class OfflineStoreManager {
    private static OfflineStoreManager instance;
    /**
     * Held in memory only, unlike the SDK's store, which keeps downloads across restarts.
     */
    private final Map<String, Video> videos = new HashMap<>();

    public static synchronized OfflineStoreManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineStoreManager();
        }
        return instance;
    }

    public void saveVideo(Video video) {
        videos.put(video.getId(), video);
    }

    public Video findOfflineVideoById(String videoId) {
        return videos.get(videoId);
    }
}
