/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): the video view. It plays nothing:
 * a clock stands for the stream. It answers the emitter's setVideo, play, pause and seekTo, and
 * emits what the SDK would (setVideoStill, didSetVideo, videoDurationChanged, didPlay, progress
 * every 500 ms, didPause, didSeekTo, completed).
 */
package com.brightcove.player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brightcove.player.captioning.ClosedCaptioningController;
import com.brightcove.player.concurrency.ConcurrencyClient;
import com.brightcove.player.controller.PlaybackController;
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;

import java.util.HashMap;
import java.util.Map;

public class BaseVideoView extends FrameLayout {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private EventEmitter eventEmitter = new EventEmitter();
    private final ExoPlayerVideoDisplayComponent videoDisplay;
    private final PlaybackController playbackController = new PlaybackController();
    private final ClosedCaptioningController closedCaptioningController = new ClosedCaptioningController(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BrightcoveMediaController mediaController;
    private boolean streamConcurrencyEnabled;
    private Map<String, String> streamConcurrencyRequestHeaders = new HashMap<>();
    private boolean closedCaptioningEnabled;

    private Video video;
    private long position;
    private long playingSince;
    private boolean playing;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            long now = getCurrentPositionLong();
            Map<String, Object> properties = new HashMap<>();
            properties.put(Event.PLAYHEAD_POSITION, (int) now);
            properties.put(Event.VIDEO_DURATION, (int) getDurationLong());
            eventEmitter.emit("progress", properties);
            if (playing && now >= getDurationLong()) {
                position = getDurationLong();
                playing = false;
                eventEmitter.emit("completed");
            } else if (playing) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoDisplay = new ExoPlayerVideoDisplayComponent(context);
        listen();
    }

    private void listen() {
        eventEmitter.on("setVideo", event -> setVideo((Video) event.properties.get(Event.VIDEO)));
        eventEmitter.on("play", event -> start());
        eventEmitter.on("pause", event -> pause());
        eventEmitter.on("seekTo", event -> seekTo(((Number) event.properties.get(Event.SEEK_POSITION)).longValue()));
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public void setEventEmitter(EventEmitter eventEmitter) {
        this.eventEmitter = eventEmitter;
        listen();
    }

    private void setVideo(Video video) {
        pause();
        this.video = videoDisplay.resolve(video);
        position = 0;
        Map<String, Object> still = new HashMap<>();
        still.put(Event.VIDEO, this.video);
        eventEmitter.emit("setVideoStill", still);
        eventEmitter.emit("didSetVideo", still);
        Map<String, Object> duration = new HashMap<>();
        duration.put(Event.VIDEO_DURATION, this.video.getDuration());
        eventEmitter.emit("videoDurationChanged", duration);
    }

    public Video getCurrentVideo() {
        return video;
    }

    public void start() {
        if (video == null || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        eventEmitter.emit("didPlay");
        handler.post(progress);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentPositionLong();
        playing = false;
        handler.removeCallbacks(progress);
        eventEmitter.emit("didPause");
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, Math.min(positionMs, getDurationLong()));
        playingSince = SystemClock.uptimeMillis();
        Map<String, Object> properties = new HashMap<>();
        properties.put(Event.SEEK_POSITION, position);
        eventEmitter.emit("didSeekTo", properties);
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPositionLong() {
        if (!playing) {
            return position;
        }
        return Math.min(getDurationLong(), position + SystemClock.uptimeMillis() - playingSince);
    }

    public long getDurationLong() {
        return video == null ? 0 : video.getDuration();
    }

    public ExoPlayerVideoDisplayComponent getVideoDisplay() {
        return videoDisplay;
    }

    public PlaybackController getPlaybackController() {
        return playbackController;
    }

    public ClosedCaptioningController getClosedCaptioningController() {
        return closedCaptioningController;
    }

    /**
     * The flag is only stored here, and no captions are shown or hidden, unlike the SDK, where
     * this turns captions on or off.
     */
    public void setClosedCaptioningEnabled(boolean enabled) {
        closedCaptioningEnabled = enabled;
    }

    public boolean isClosedCaptioningEnabled() {
        return closedCaptioningEnabled;
    }

    public void setMediaController(BrightcoveMediaController mediaController) {
        this.mediaController = mediaController;
    }

    public BrightcoveMediaController getBrightcoveMediaController() {
        return mediaController;
    }

    public void onControllerHide() {
        if (mediaController != null) {
            mediaController.hide();
        }
    }

    /**
     * The flag is only stored, and no concurrency check runs here, unlike the SDK, which checks
     * stream concurrency when it is turned on.
     */
    public void setStreamConcurrencyEnabled(boolean enabled) {
        streamConcurrencyEnabled = enabled;
    }

    public void setStreamConcurrencyRequestHeaders(Map<String, String> headers) {
        streamConcurrencyRequestHeaders = headers;
    }

    public Map<String, String> getStreamConcurrencyRequestHeaders() {
        return streamConcurrencyRequestHeaders;
    }

    /**
     * The listener is dropped here, so onSessions is never called, unlike the SDK, which reports
     * the stream's sessions to it.
     */
    public void setStreamConcurrencySessionsListener(ConcurrencyClient.SessionsListener listener) {
    }
}
