/*
 * Holds the player settings decoded from JSON with kotlinx.serialization, where @SerialName maps
 * JSON keys such as hasNoAds, assetMetadata, jwt and playerControlConfig onto differently named
 * properties. Getters derive the DRM scheme, stream format, locale and user identity from the
 * stored fields on each read.
 */
package tv.accedo.xdk.app.media3exo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class containing the player configuration parsed from JSON.
 */
@Serializable
data class PlayerConfig(
    val accountId: String,
    val accountType: String,
    val imaAdTagUrl: String = "",
    val policyKey: String,
    val userId: String,
    val profileId: String,
    @SerialName("hasNoAds")
    val subscriptionWithoutAds: Boolean = false,
    val hasBasicSubscription: Boolean = false,
    val hasSportsSubscription: Boolean = false,
    val videoId: String,
    val assetTitle: String,
    @SerialName("assetMetadata")
    val assetDescription: String = "",
    val showTitle: String = "",
    val resumeTimeMs: Double,
    val parentalRating: String?,
    val parentalRatingDescription: String?,
    val isLive: Boolean,
    val isTrailer: Boolean,
    @SerialName("jwt")
    val jwtToken: String,
    val subtitleOrder: Map<String, Int> = mapOf(),
    @SerialName("playerControlConfig")
    val accedoControlConfig: AccedoControlConfig,
    val playerDictionary: Map<String, String>,
    val isBookmarksSupported: Boolean,
    val adConfigIds: Map<String, String> = mapOf()
) {
    /**
     * Live content gets no DRM and everything else gets Widevine, so isLive=true yields NONE.
     */
    val drmScheme: DrmScheme
        get() = if (isLive) DrmScheme.NONE else DrmScheme.WIDEVINE

    /**
     * Falls back to "en" when the dictionary lacks currentLocaleCode, as with the empty dictionary
     * in EMPTY.
     */
    val localeCode: String
        get() = playerDictionary["currentLocaleCode"] ?: "en"

    /**
     * Live gives HLS and on-demand gives DASH, so HLS pairs with DrmScheme.NONE and DASH with
     * WIDEVINE.
     */
    val mediaType: MediaType
        get() = if (isLive) MediaType.HLS else MediaType.DASH

    /**
     * A new UserInfo is built on every access.
     */
    val userInfo: UserInfo
        get() = UserInfo(userId = userId, profileId = profileId)

    companion object {
        // All strings are blank and isBookmarksSupported is true; because isLive is false, this
        // yields WIDEVINE, DASH and locale "en".
        val EMPTY = PlayerConfig(
            accountId = "",
            accountType = "",
            imaAdTagUrl = "",
            policyKey = "",
            userId = "",
            profileId = "",
            subscriptionWithoutAds = false,
            hasBasicSubscription = false,
            hasSportsSubscription = false,
            videoId = "",
            assetTitle = "",
            assetDescription = "",
            showTitle = "",
            resumeTimeMs = 0.0,
            parentalRating = "",
            parentalRatingDescription = "",
            isLive = false,
            isTrailer = false,
            jwtToken = "",
            subtitleOrder = mapOf(),
            accedoControlConfig = AccedoControlConfig.EMPTY,
            playerDictionary = mapOf(),
            isBookmarksSupported = true,
            adConfigIds = mapOf()
        )
    }
}
