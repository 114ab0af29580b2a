/*
 * Stand-in for the Brightcove IMA plugin (README, "Stand-ins"): a plain ads stand-in. For each
 * video set while ads are allowed it asks for ads (adsRequestForVideo), and as no ad network is
 * reached here, it answers adError, so the content goes on.
 */
package ads;

import adsetup.AdsComponentBuilder;

import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;

import java.util.HashMap;
import java.util.Map;

public class AdsComponent {
    public final AdPlayer adPlayer = new AdPlayer();
    public AdsManager manager;
    public final AdsRenderingSettings renderingSettings;
    public int state;
    public boolean adsAllowed = true;
    private final AdsComponentBuilder builder;

    public AdsComponent(AdsComponentBuilder builder) {
        this.builder = builder;
        this.renderingSettings = builder.adsRenderingSettings;
        builder.eventEmitter.on("didSetVideo", event -> {
            if (adsAllowed && !builder.videoView.getPlaybackController().isAdsDisabled()) {
                Map<String, Object> properties = new HashMap<>(event.properties);
                builder.eventEmitter.emit("adsRequestForVideo", properties);
                properties.put("error", "no ad network");
                builder.eventEmitter.emit("adError", properties);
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
