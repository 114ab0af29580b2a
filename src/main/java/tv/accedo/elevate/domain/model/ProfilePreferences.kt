package tv.accedo.elevate.domain.model

/**
 * Represents the user's preferences, specifically tied to the active profile.
 *
 * @property activeProfileId The identifier of the active profile. Defaults to an empty string.
 * @property isSubtitlesEnabled Indicates whether subtitles are enabled. Defaults to `false`.
 * @property preferredSubtitleLocale The preferred subtitle locale. Defaults to an empty string.
 */
data class ProfilePreferences(
    val activeProfileId: String = "",
    val isSubtitlesEnabled: Boolean = false,
    val preferredSubtitleLocale: String = "",
)
