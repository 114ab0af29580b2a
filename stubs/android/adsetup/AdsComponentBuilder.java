/*
 * Stand-in for the Brightcove IMA plugin (README, "Stand-ins"): the settings of the ads component.
 */
package adsetup;

import adui.AdContainer;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;

public class AdsComponentBuilder {
    public final EventEmitter eventEmitter;
    public final BaseVideoView videoView;
    public boolean adRulesEnabled;
    public AdContainer adDisplayContainer;
    public AdsRenderingSettings adsRenderingSettings;

    public AdsComponentBuilder(EventEmitter eventEmitter, BaseVideoView videoView) {
        this.eventEmitter = eventEmitter;
        this.videoView = videoView;
    }
}
