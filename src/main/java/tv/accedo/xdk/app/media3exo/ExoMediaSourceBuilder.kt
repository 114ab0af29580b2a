/*
 * Builds a Media3 MediaSource for one entry of a media asset, loading it as DASH, HLS or
 * progressive media, with DRM and ads added when configured. Callers chain the setters, each
 * returning the same builder, and then call build, which reads all stored fields at that moment.
 * build picks the source matching the media type, looks up its license URL for the DRM scheme and
 * hands off to a per-format factory method. Those methods share createMediaItem and
 * createDrmSessionManager. When ads are enabled, the result is wrapped in an AdsMediaSource if an
 * ad URL exists.
 */
package tv.accedo.xdk.app.media3exo

import android.net.Uri
import androidx.media3.common.AdViewProvider
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.dash.DefaultDashChunkSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import tv.accedo.xdk.app.media3exo.model.DeliveryType
import tv.accedo.xdk.app.media3exo.model.DrmScheme
import tv.accedo.xdk.app.media3exo.model.MediaAsset
import tv.accedo.xdk.app.media3exo.model.MediaType

/**
 * Until a setter changes them, the defaults mean no ads, no DRM and no extra license request
 * headers.
 */
class ExoMediaSourceBuilder {
    private var adsEnabled: Boolean = false
    private var adsConfig: AdsConfig? = null
    private var mediaAsset: MediaAsset? = null
    private var mediaType: MediaType? = null
    private var drmScheme: DrmScheme = DrmScheme.NONE
    /**
     * Replaced only by a non-empty map, so it never goes back to empty once set.
     */
    private var drmHeaders: Map<String, String> = emptyMap()

    /**
     * Returns null when no asset or media type is set, or when no source has the matching delivery
     * type. For example, with type HLS and sources [DASH, HLS(a), HLS(b)], HLS(a) is used.
     */
    fun build(defaultMediaSourceFactory: MediaSource.Factory): MediaSource? {
        val mediaItem = mediaAsset ?: return null
        val source = when (mediaType) {
            MediaType.DASH -> mediaItem.sources
                .firstOrNull {
                    it.deliveryType == DeliveryType.DASH
                }
            MediaType.HLS -> mediaItem.sources
                .firstOrNull {
                    it.deliveryType == DeliveryType.HLS
                }
            MediaType.MP4 -> mediaItem.sources
                .firstOrNull {
                    it.deliveryType == DeliveryType.MP4
                }
            else -> null
        }
        if (source != null) {
            val mediaSourceUrl = source.mediaSourceUrl
            // Falls back to an empty string when the source has no license URL for the current
            // scheme.
            val licenseServerUrl = source.licenseServerMap.get(drmScheme).orEmpty()
            // Only MP4 reaches the progressive branch, because any other type already produced a
            // null source.
            val baseMediaSource = when (mediaType) {
                MediaType.DASH -> createDashMediaSource(mediaSourceUrl, licenseServerUrl)
                MediaType.HLS -> createHlsMediaSource(mediaSourceUrl, licenseServerUrl)
                else -> createProgressiveMediaSource(mediaSourceUrl)
            }
            if (adsEnabled) {
                // If ads are enabled but no usable ad URL is set, the plain source is returned
                // instead of null.
                return getAdsMediaSource(baseMediaSource, defaultMediaSourceFactory) ?: baseMediaSource
            }
            return baseMediaSource
        }
        return null
    }

    private fun createDashMediaSource(
        mediaSourceUrl: String,
        licenseServerUrl: String,
    ): MediaSource {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        val chunkSourceFactory = DefaultDashChunkSource.Factory(httpDataSourceFactory)
        val mediaItem: MediaItem = createMediaItem(
            mediaSourceUrl,
            "application/dash+xml",
            licenseServerUrl
        )
        val mediaSourceFactory = DashMediaSource.Factory(chunkSourceFactory, httpDataSourceFactory)
        // The lambda reads drmScheme and drmHeaders from this builder when it runs, not when it is
        // registered.
        mediaSourceFactory.setDrmSessionManagerProvider {
            createDrmSessionManager(licenseServerUrl)
        }
        return mediaSourceFactory.createMediaSource(mediaItem)
    }

    private fun createHlsMediaSource(
        mediaSourceUrl: String,
        licenseServerUrl: String,
    ): MediaSource {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        val mediaItem: MediaItem = createMediaItem(
            mediaSourceUrl,
            "application/x-mpegURL",
            licenseServerUrl
        )
        val mediaSourceFactory = HlsMediaSource.Factory(httpDataSourceFactory)
        mediaSourceFactory.setDrmSessionManagerProvider {
            createDrmSessionManager(licenseServerUrl)
        }
        return mediaSourceFactory.createMediaSource(mediaItem)
    }

    private fun createMediaItem(
        mediaSourceUrl: String?,
        mimeType: String,
        licenseServerUrl: String?,
    ): MediaItem {
        val builder = MediaItem.Builder().setMimeType(mimeType)
        // A null URL leaves the item without a URI.
        if (mediaSourceUrl != null) {
            builder.setUri(Uri.parse(mediaSourceUrl))
        }
        // With scheme NONE, no DRM configuration is attached and the license URL is ignored.
        if (drmScheme != DrmScheme.NONE) {
            builder.setDrmConfiguration(
                MediaItem.DrmConfiguration.Builder(getDrmSchemeUUID())
                    .setLicenseUri(licenseServerUrl)
                    .build()
            )
        }
        // Ad configuration is only attached when ads are enabled and an ad URL is present
        adsConfig
            ?.takeIf { adsEnabled && it.adUrl.isNotEmpty() }
            ?.let { builder.setAdsConfiguration(MediaItem.AdsConfiguration.Builder(Uri.parse(it.adUrl)).build()) }
        return builder.build()
    }

    private fun createProgressiveMediaSource(
        mediaSourceUrl: String,
    ): MediaSource {
        // An empty license URL is passed because progressive sources carry no license lookup.
        val mediaItem = createMediaItem(mediaSourceUrl, "application/mp4", "")
        return ProgressiveMediaSource.Factory(DefaultHttpDataSource.Factory()).createMediaSource(mediaItem)
    }

    fun enableAds(adsEnabled: Boolean): ExoMediaSourceBuilder {
        this.adsEnabled = adsEnabled
        return this
    }

    fun setAdsConfig(config: AdsConfig): ExoMediaSourceBuilder {
        this.adsConfig = config
        return this
    }

    fun setDrmHeaders(drmHeaders: Map<String, String>): ExoMediaSourceBuilder {
        // An empty map is ignored, so it cannot clear headers set by an earlier call.
        if (drmHeaders.isNotEmpty()) {
            this.drmHeaders = drmHeaders
        }
        return this
    }

    fun setDrmScheme(drm: DrmScheme): ExoMediaSourceBuilder {
        drmScheme = drm
        return this
    }

    fun setMediaAsset(asset: MediaAsset): ExoMediaSourceBuilder {
        this.mediaAsset = asset
        return this
    }

    fun setMediaType(type: MediaType): ExoMediaSourceBuilder {
        mediaType = type
        return this
    }

    private fun getAdsMediaSource(
        mediaSource: MediaSource,
        mediaSourceFactory: MediaSource.Factory,
    ): MediaSource? {
        // The ad URL is parsed as the ad tag request, and the caller's factory builds the ad
        // media.
        adsConfig?.takeIf { it.adUrl.isNotEmpty() }?.let {
            return AdsMediaSource(
                mediaSource,
                DataSpec(Uri.parse(it.adUrl)),
                "adId1",
                mediaSourceFactory,
                it.adsLoaderProvider,
                it.adViewProvider
            )
        }
        // Reached when no config is set or its ad URL is empty.
        return null
    }

    private fun createDrmSessionManager(licenseServerUrl: String): DrmSessionManager {
        // Passing false lets a license URL carried in the key request take precedence over
        // licenseServerUrl.
        val drmCallback = HttpMediaDrmCallback(licenseServerUrl, false, DefaultHttpDataSource.Factory())
        // Every header is sent with each license key request.
        drmHeaders.forEach { (key, value) -> drmCallback.setKeyRequestProperty(key, value) }
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(getDrmSchemeUUID(), androidx.media3.exoplayer.drm.FrameworkMediaDrm.DEFAULT_PROVIDER)
            .setMultiSession(true)
            .setPlayClearSamplesWithoutKeys(true)
            .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
            .setSessionKeepaliveMs(300000L)
            .build(drmCallback)
    }

    /**
     * Any scheme other than PlayReady or Widevine maps to the nil UUID.
     */
    private fun getDrmSchemeUUID(): java.util.UUID {
        return when (drmScheme) {
            DrmScheme.PLAYREADY -> C.PLAYREADY_UUID
            DrmScheme.WIDEVINE -> C.WIDEVINE_UUID
            else -> C.UUID_NIL
        }
    }

    /**
     * Bundles the ad tag URL with the loader and view provider that AdsMediaSource needs.
     */
    data class AdsConfig(val adUrl: String, val adsLoaderProvider: AdsLoader, val adViewProvider: AdViewProvider)
}
