/*
 * Application configuration decoded with kotlinx.serialization into nested data classes, one per
 * area such as player, search or theme. Every property except the JumpResources fields has a
 * default, so an absent key or section takes the value written here.
 */
package tv.accedo.elevate.data.control.model

import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Application(
    val custom: Custom = Custom(),
    val i18n: I18n = I18n(),
    val multitasking: Multitasking = Multitasking(),
    val navigation: Navigation = Navigation(),
    val player: Player = Player(),
    val search: Search = Search(),
    val theme: Theme = Theme(),
    val avatars: Map<String, String> = emptyMap()
) {
    /**
     * The JSON key carouselAutoScrollDelay is read into a property with a Seconds suffix through
     * SerialName; jumpLanguageMap defaults to an empty map but is nullable, so an explicit null
     * still decodes.
     */
    @Serializable
    data class Custom(
        val appBackgroundPinThreshold: Int = 60,
        @SerialName("carouselAutoScrollDelay") val carouselAutoScrollDelaySeconds: Int = 10,
        val browsingAllowed: Boolean = true,
        val newReleaseMaxDays: Int = 10,
        val imageHost: String? = null,
        val imageService: String? = null,
        val jumpTvAppKey: String? = null,
        val jumpTvEndpointUrl: String? = null,
        val jumpLanguageMap: Map<String, String>? = emptyMap(),
        val jumpResources: JumpResources? = null,
        val maxPinAttemptsBeforeReset: Int = 5,
        val registrationLink: String? = null,
        val cookiesLastUpdated: String? = null,
        val webOrigin: String? = null,
        val minVersions: Map<String, String> = emptyMap()
    )

    @Serializable
    data class I18n(
        val defaultLocale: String = "tr"
    )

    /**
     * All four fields lack defaults, so a jumpResources object missing any of them fails to
     * decode.
     */
    @Serializable
    data class JumpResources(
        val configured: String,
        val general: String,
        val search: String,
        val trending: String
    )

    /**
     * The default comes from TimeUnit, turning 60 minutes into 3,600,000 milliseconds.
     */
    @Serializable
    data class Multitasking(
        val refreshTimeoutMs: Long = TimeUnit.MINUTES.toMillis(60)
    )

    @Serializable
    data class Navigation(
        val defaultRoute: String = "/"
    )

    @Serializable
    data class Player(
        val bookmarkUpdateIntervalMs: Long = 15000,
        val nextEpisodeUiThreshold: Int = 10,
        val playerRatingVisibleThreshold: Int = 6,
        val skipIntroMinDuration: Int = 5,
        val skipIntroHideThreshold: Int = 6,
        val imaAdTag: String = ""
    )

    @Serializable
    data class Search(
        val timeoutMilliseconds: Long = 150,
        val searchTriggerChars: Int = 3
    )

    @Serializable
    data class Theme(
        val default: String = "default"
    )
}
