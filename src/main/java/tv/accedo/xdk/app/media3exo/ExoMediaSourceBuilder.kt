package tv.accedo.xdk.app.media3exo

import D.d_2
import F0.J_2
import F0.f0_2
import F0.u_2
import J0.m_2
import android.net.Uri
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import com.google.common.collect.ImmutableList
import i1.c_2
import java.util.Collections
import java.util.UUID
import l0.A_2
import l0.B_2
import l0.C_2
import l0.D_2
import l0.G_2
import l0.t_2
import l0.v_2
import l0.x_2
import l0.y_2
import l0.z_2
import q0.l_2
import tv.accedo.xdk.app.media3exo.model.DeliveryType
import tv.accedo.xdk.app.media3exo.model.DrmScheme
import tv.accedo.xdk.app.media3exo.model.MediaAsset
import tv.accedo.xdk.app.media3exo.model.MediaType
import x0.p_2

class ExoMediaSourceBuilder {
    private var adsEnabled: Boolean = false
    private var adsConfig: AdsConfig? = null
    private var mediaAsset: MediaAsset? = null
    private var mediaType: MediaType? = null
    private var drmScheme: DrmScheme = DrmScheme.NONE
    private var drmHeaders: Map<String, String> = emptyMap()

    /**
     * Returns null when no asset is set, the media type is unset, or the asset has no source of
     * the requested delivery type. Setters may be called in any order before this.
     */
    fun build(defaultMediaSourceFactory: u_2): J_2? {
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
            // A scheme with no license entry yields an empty URL rather than null.
            val licenseServerUrl = source.licenseServerMap.get(drmScheme).orEmpty()
            val baseMediaSource = when (mediaType) {
                MediaType.DASH -> createDashMediaSource(mediaSourceUrl, licenseServerUrl)
                MediaType.HLS -> createHlsMediaSource(mediaSourceUrl, licenseServerUrl)
                else -> createProgressiveMediaSource(mediaSourceUrl)
            }
            if (adsEnabled) {
                // Falls back to the plain source when the ad config is missing or its URL is
                // empty.
                return getAdsMediaSource(baseMediaSource, defaultMediaSourceFactory) ?: baseMediaSource
            }
            return baseMediaSource
        }
        return null
    }

    private fun createDashMediaSource(
        mediaSourceUrl: String,
        licenseServerUrl: String,
    ): J_2 {
        val httpDataSourceFactory = c_2()
        val chunkSourceFactory = d_2(httpDataSourceFactory)
        val mediaItem: G_2 = createMediaItem(
            mediaSourceUrl,
            "application/dash+xml",
            licenseServerUrl
        )
        val mediaSourceFactory = DashMediaSource.Factory(chunkSourceFactory, httpDataSourceFactory)
        // The provider is registered even for DrmScheme.NONE, and it reads drmScheme and
        // drmHeaders from the builder's current state.
        mediaSourceFactory.setDrmSessionManagerProvider {
            createDrmSessionManager(licenseServerUrl)
        }
        return mediaSourceFactory.createMediaSource(mediaItem)
    }

    private fun createHlsMediaSource(
        mediaSourceUrl: String,
        licenseServerUrl: String,
    ): J_2 {
        val httpDataSourceFactory = c_2()
        val mediaItem: G_2 = createMediaItem(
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
    ): G_2 {
        val clippingBuilder = v_2()
        var drmConfigurationBuilder = y_2()
        val liveConfigurationBuilder = A_2()
        val requestMetadata = D_2.a
        val uri: Uri? = if (mediaSourceUrl == null) null else Uri.parse(mediaSourceUrl)
        // DRM configuration is built only for a real scheme. With NONE the item carries no DRM
        // data.
        if (drmScheme != DrmScheme.NONE) {
            val drmSchemeUUID = getDrmSchemeUUID()
            val drmBuilder = y_2()
            drmBuilder.a = drmSchemeUUID
            drmBuilder.b = if (licenseServerUrl == null) null else Uri.parse(licenseServerUrl)
            drmConfigurationBuilder = z_2(drmBuilder).a()
        }
        // Ad configuration is only attached when ads are enabled and an ad URL is present
        val adsConfiguration: t_2? = adsConfig
            ?.takeIf { adsEnabled && it.adUrl.isNotEmpty() }
            ?.let {
                val adsBuilder = androidx.dynamicanimation.animation.a_2(19, false)
                adsBuilder.d = Uri.parse(it.adUrl)
                t_2(adsBuilder)
            }
        // A license URI is only allowed together with a scheme UUID.
        o0.m_2.j(drmConfigurationBuilder.b == null || drmConfigurationBuilder.a != null)
        // Without a URL the item has no local configuration.
        val localConfiguration: C_2? = if (uri != null) {
            C_2(
                uri,
                mimeType,
                if (drmConfigurationBuilder.a != null) z_2(drmConfigurationBuilder) else null,
                adsConfiguration,
                Collections.emptyList(),
                null,
                ImmutableList.of(),
                null,
                -9223372036854775807L
            )
        } else {
            null
        }
        return G_2(
            "",
            x_2(clippingBuilder),
            localConfiguration,
            B_2(liveConfigurationBuilder),
            l0.J_2.I,
            requestMetadata
        )
    }

    private fun createProgressiveMediaSource(
        mediaSourceUrl: String,
    ): J_2 {
        val httpDataSourceFactory = c_2()
        // Passes an empty license URL because progressive sources never get a license server here.
        val mediaItem = createMediaItem(mediaSourceUrl, "application/mp4", "")
        val extractorsFactory = O0.m_2()
        val progressiveExtractorFactory = C0.z_2(extractorsFactory, 1)
        val lock = Any()
        val loadErrorPolicy = A0.g_2(false)
        val drmConfiguration = mediaItem.b!!.c
        // Resolves the DRM session manager for the item's DRM configuration, if any
        val drmSessionManager: p_2
        // With no DRM configuration on the item, the fixed p_2.a_3 manager is used.
        if (drmConfiguration == null) {
            drmSessionManager = p_2.a_3
        } else {
            drmSessionManager = synchronized(lock) {
                var manager: p_2? = null
                if (!drmConfiguration.equals(null)) {
                    manager = A.y_2.B(drmConfiguration)
                }
                manager!!
            }
        }
        return f0_2(
            mediaItem,
            httpDataSourceFactory,
            progressiveExtractorFactory,
            drmSessionManager,
            loadErrorPolicy,
            1048576,
            false
        )
    }

    /**
     * Ads also need setAdsConfig with a non-empty URL. Enabling alone adds nothing.
     */
    fun enableAds(adsEnabled: Boolean): ExoMediaSourceBuilder {
        this.adsEnabled = adsEnabled
        return this
    }

    fun setAdsConfig(config: AdsConfig): ExoMediaSourceBuilder {
        this.adsConfig = config
        return this
    }

    fun setDrmHeaders(drmHeaders: Map<String, String>): ExoMediaSourceBuilder {
        // An empty map is ignored, so headers set earlier stay in effect.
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
        mediaSource: J_2,
        mediaSourceFactory: u_2,
    ): J_2? {
        adsConfig?.takeIf { it.adUrl.isNotEmpty() }?.let {
            val adUri = Uri.parse(it.adUrl)
            o0.m_2.l(adUri, "The uri must be set.")
            // The ad tag request starts at position 0 with no extra headers.
            val adTagDataSpec = l_2(adUri, 0L, 1, null, Collections.emptyMap(), 0L, -1L, null, 0, null)
            return G0.g_2(
                mediaSource,
                adTagDataSpec,
                "adId1",
                mediaSourceFactory,
                it.adsLoaderProvider,
                it.adViewProvider
            )
        }
        return null
    }

    private fun createDrmSessionManager(licenseServerUrl: String): p_2 {
        val drmCallback = m_2(
            licenseServerUrl,
            false,
            c_2()
        )
        // Headers must be added to the callback before it is handed to the session manager, so
        // they are sent with license requests.
        drmHeaders.forEach { (key, value) -> drmCallback.g(key, value) }
        val keyRequestParameters = HashMap<String, String>()
        val clearContentTrackTypes = IntArray(0)
        val loadErrorPolicy = A0.g_2(false)
        val drmSchemeUUID = getDrmSchemeUUID()
        return x0.g_2(
            drmSchemeUUID,
            drmCallback,
            keyRequestParameters,
            true,
            clearContentTrackTypes,
            true,
            loadErrorPolicy,
            300000L
        )
    }

    private fun getDrmSchemeUUID(): UUID {
        return when (drmScheme) {
            DrmScheme.PLAYREADY -> l0.g_2.e
            DrmScheme.WIDEVINE -> l0.g_2.d
            else -> l0.g_2.a
        }
    }

    data class AdsConfig(val adUrl: String, val adsLoaderProvider: A0.i, val adViewProvider: l0.d_2)
}
