/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): the video display. It plays
 * nothing; it takes a video set on the emitter (a stored offline copy first, when the media store
 * holds one) and hands it to the view's playback clock. Its bandwidth meter is ExoPlayer's.
 */
package com.brightcove.player.display;

import android.content.Context;

import com.brightcove.player.edge.OfflineStoreManager;
import com.brightcove.player.model.Video;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class ExoPlayerVideoDisplayComponent {
    private final Context context;
    private OfflineStoreManager mediaStore;
    private BandwidthMeter bandwidthMeter;

    public ExoPlayerVideoDisplayComponent(Context context) {
        this.context = context;
    }

    public void setMediaStore(OfflineStoreManager mediaStore) {
        this.mediaStore = mediaStore;
    }

    public BandwidthMeter getBandwidthMeter() {
        if (bandwidthMeter == null) {
            bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        }
        return bandwidthMeter;
    }

    /**
     * The video to play: the stored copy when the store holds one.
     */
    public Video resolve(Video video) {
        Video offline = mediaStore == null ? null : mediaStore.findOfflineVideoById(video.getId());
        return offline != null ? offline : video;
    }
}
