/*
 * Stand-in for media3's IMA extension (media3-exoplayer-ima): the registry doesn't serve it. It
 * implements media3's AdsLoader with only the members the player calls and plays no ads: on start
 * it reports an ad load error to its listeners, with an ad playback state without ad groups, so
 * the content plays.
 */
package androidx.media3.exoplayer.ima;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.ads.AdsLoader;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import com.google.ads.interactivemedia.v3.api.AdError;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.UiElement;
import java.io.IOException;
import java.util.Set;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {
        @Nullable private AdErrorEvent.AdErrorListener adErrorListener;

        public Builder(Context context) {
        }

        /**
         * The timeouts, bitrate and UI elements given to these setters are dropped here. media3's
         * ImaAdsLoader.Builder keeps each of them for the loader it builds.
         */
        public Builder setVastLoadTimeoutMs(int vastLoadTimeoutMs) {
            return this;
        }

        public Builder setMediaLoadTimeoutMs(int mediaLoadTimeoutMs) {
            return this;
        }

        public Builder setMaxMediaBitrate(int bitrate) {
            return this;
        }

        public Builder setAdUiElements(Set<UiElement> adUiElements) {
            return this;
        }

        public Builder setAdErrorListener(AdErrorEvent.AdErrorListener adErrorListener) {
            this.adErrorListener = adErrorListener;
            return this;
        }

        /**
         * No AdEvent ever reaches this listener here. media3's loader passes IMA's ad events on to
         * it.
         */
        public Builder setAdEventListener(AdEvent.AdEventListener adEventListener) {
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(adErrorListener);
        }
    }

    @Nullable private final AdErrorEvent.AdErrorListener adErrorListener;

    private ImaAdsLoader(@Nullable AdErrorEvent.AdErrorListener adErrorListener) {
        this.adErrorListener = adErrorListener;
    }

    /**
     * media3's ImaAdsLoader requires setPlayer before start and throws without it. Here the player
     * is ignored, and start works without it.
     */
    @Override
    public void setPlayer(@Nullable Player player) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
            AdViewProvider adViewProvider, EventListener eventListener) {
        AdError adError = new AdError(AdError.AdErrorType.LOAD,
                AdError.AdErrorCode.FAILED_TO_REQUEST_ADS, "No ads: IMA stand-in");
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
        eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(adError),
                adTagDataSpec);
        if (adErrorListener != null) {
            adErrorListener.onAdError(new AdErrorEvent() {
                @Override
                public AdError getError() {
                    return adError;
                }

                @Override
                public Object getUserRequestContext() {
                    return null;
                }
            });
        }
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex,
            int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex,
            int adIndexInAdGroup, IOException exception) {
    }
}
