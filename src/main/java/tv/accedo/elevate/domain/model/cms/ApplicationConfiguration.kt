/*
 * Models the application configuration as a serializable tree of nested data classes. Every field
 * has a default except those of Country and JumpResources, so a source that omits fields still
 * decodes to a usable object. The nested classes group settings by area: player timings, custom
 * values, i18n, navigation, search and middleware. EMPTY is the instance built entirely from those
 * defaults.
 */
package tv.accedo.elevate.domain.model.cms

import java.util.concurrent.TimeUnit
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Directionality
import tv.accedo.elevate.domain.model.navigation.BottomBarNavigationMenu
import tv.accedo.elevate.domain.model.navigation.SubNavigationRoute

@Serializable
data class ApplicationConfiguration(
    val custom: Custom = Custom(),
    val featureFlags: FeatureFlags = FeatureFlags(),
    val i18n: I18N = I18N(),
    val navigation: Navigation = Navigation(),
    val search: Search = Search(),
    val middleware: Middleware = Middleware(),
    val brightcove: Brightcove = Brightcove(),
    val player: Player = Player(),
    val theme: Map<String, Int> = mapOf(),
    val assets: Map<String, String> = mapOf(),
    val countries: List<Country> = listOf(),
    val adFreePackageIds: List<String> = listOf(),
    val premiumPackageIds: List<String> = listOf(),
    val sportsPackageIds: List<String> = listOf(),
    val subtitleOrder: Map<String, Int> = mapOf(),
    val country: String = "",
    val avatars: Map<String, String> = mapOf(),
) {
    companion object {
        /**
         * Shared all-defaults instance; because this is a data class, == compares every field, so
         * a configuration equal to EMPTY holds no non-default value.
         */
        val EMPTY = ApplicationConfiguration()
    }

    @Serializable
    data class Brightcove(
        val accountId: String = "",
        val policyKey: String = "",
    )

    /**
     * Timings are milliseconds derived with TimeUnit, e.g. the bookmark interval is 15 s = 15000
     * ms and the next-episode threshold is 10000 ms.
     */
    @Serializable
    data class Player(
        val bookmarkUpdateIntervalMs: Long = TimeUnit.SECONDS.toMillis(15L),
        val nextEpisodeUiThresholdMs: Long = TimeUnit.SECONDS.toMillis(10L),
        val playerRatingVisibleThresholdMs: Long = TimeUnit.SECONDS.toMillis(6L),
        val skipIntroMinDurationMs: Long = TimeUnit.SECONDS.toMillis(5L),
        val skipIntroHideThresholdMs: Long = TimeUnit.SECONDS.toMillis(6L),
        val imaAdTag: String = "",
    )

    /**
     * Most optional strings default to null, but jumpLanguageMap defaults to an empty map while
     * its type still allows null, so readers must handle both. appBackgroundPinThresholdMs
     * defaults to 1 minute = 60000 ms.
     */
    @Serializable
    data class Custom(
        val appBackgroundPinThresholdMs: Long = TimeUnit.MINUTES.toMillis(1),
        val carouselAutoScrollDelayMs: Long = TimeUnit.SECONDS.toMillis(10),
        val newReleaseMaxDays: Int = 10,
        val imageHost: String? = null,
        val imageService: String? = null,
        val defaultThumbnailQuality: Int = 80,
        val browsingAllowed: Boolean = true,
        val jumpTvAppKey: String? = null,
        val jumpTvEndpointUrl: String? = null,
        val jumpLanguageMap: Map<String, String>? = emptyMap(),
        val jumpResources: JumpResources? = null,
        val maxPinAttemptsBeforeReset: Int = 5,
        val registrationLink: String? = null,
        val cookiesLastUpdated: String? = null,
        val webOrigin: String? = null,
        val minVersion: String? = null,
    )

    /**
     * refreshTimeoutMs defaults to 60 minutes = 3600000 ms.
     */
    @Serializable
    data class FeatureFlags(
        val refreshTimeoutMs: Long = TimeUnit.MINUTES.toMillis(60),
    )

    /**
     * Defaults to locale "tr", an empty locale list and dictionary, and left-to-right layout.
     */
    @Serializable
    data class I18N(
        val defaultLocale: String = "tr",
        val availableLocales: List<LocaleData> = listOf(),
        val layoutDirection: Directionality = Directionality.LTR,
        val dictionary: Map<String, String> = mapOf(),
    )

    @Serializable
    data class Navigation(
        val landingRoute: String = "/",
        val mainRoutes: List<BottomBarNavigationMenu> = listOf(),
        val externalRoutes: List<SubNavigationRoute> = listOf(),
    )

    @Serializable
    data class Search(
        val timeoutMillis: Long = 150L,
        val triggerChars: Int = 3,
    )

    /**
     * pageSize defaults to 25, and endpoints is a string-keyed map that defaults to empty.
     */
    @Serializable
    data class Middleware(
        val pageSize: Int = 25,
        val endpoints: Map<String, String> = mapOf(),
    )

    /**
     * Every field except the nullable flagName is required with no default, so an entry missing
     * any of them fails to decode under kotlinx.serialization.
     */
    @Serializable
    data class Country(
        val phoneCode: String,
        val englishName: String,
        val turkishName: String,
        val flagName: String?,
        val alpha2Code: String
    )

    /**
     * All four fields are required. Custom.jumpResources is nullable and defaults to null, so an
     * absent block decodes, but a partial one fails.
     */
    @Serializable
    data class JumpResources(
        val configured: String,
        val general: String,
        val search: String,
        val trending: String,
    )
}
