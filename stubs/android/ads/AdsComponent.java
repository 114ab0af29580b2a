/*
 * Stand-in for the Brightcove IMA plugin (README, "Stand-ins"): a plain ads stand-in. For each
 * video set while ads are allowed it asks for ads (adsRequestForVideo, where the app puts the ad
 * tag) and holds the content while it loads the tag off the main thread; it plays no ads, so any
 * answer (a VAST without ads, or none) ends in adError, and the content goes on.
 */
package ads;

import adsetup.AdsComponentBuilder;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.Event;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdsComponent {
    public final AdPlayer adPlayer = new AdPlayer();
    public AdsManager manager;
    public final AdsRenderingSettings renderingSettings;
    public int state;
    public boolean adsAllowed = true;
    private final AdsComponentBuilder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loading;

    public AdsComponent(AdsComponentBuilder builder) {
        this.builder = builder;
        this.renderingSettings = builder.adsRenderingSettings;
        builder.eventEmitter.on("didSetVideo", event -> {
            if (adsAllowed && !builder.videoView.getPlaybackController().isAdsDisabled()) {
                Map<String, Object> properties = new HashMap<>(event.properties);
                Event request = builder.eventEmitter.emit("adsRequestForVideo", properties);
                loading = true;
                String adTag = String.valueOf(request.properties.get("adTagUrl"));
                new Thread(() -> {
                    String error;
                    try (InputStream in = new URL(adTag).openStream()) {
                        String vast = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                        error = vast.contains("<Ad ") || vast.contains("<Ad>") ? "no ad player" : "VAST response without ads";
                    } catch (Exception e) {
                        error = "ad tag not loaded: " + e;
                    }
                    properties.put("error", error);
                    mainHandler.post(() -> {
                        loading = false;
                        builder.eventEmitter.emit("adError", properties);
                    });
                }).start();
            }
        });
        // content waits for the ads' answer
        builder.eventEmitter.on("didPlay", event -> {
            if (loading) {
                builder.videoView.pause();
            }
        });
    }

    public void restart() {
        state = 0;
    }

    /**
     * The ad being played; none here.
     */
    public static class AdPlayer {
        public AdMediaInfo currentAdMediaInfo;
        public AdMediaInfo loadedAdMediaInfo;

        public void stopAd(AdMediaInfo adMediaInfo) {
            currentAdMediaInfo = null;
        }
    }
}
