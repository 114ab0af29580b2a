package tv.accedo.elevate.domain.model

/**
 * A data class representing application preferences for downloads.
 *
 * @property downloadOnlyOnWifi Boolean indicating whether downloads should only occur over Wi-Fi.
 */
data class ApplicationPreferences(val downloadOnlyOnWifi: Boolean)
