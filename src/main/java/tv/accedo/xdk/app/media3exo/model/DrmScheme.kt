/*
 * Maps DRM key-system identifiers to schemes, with NONE as the fallback.
 */
package tv.accedo.xdk.app.media3exo.model

/**
 * Represents supported DRM schemes
 */
enum class DrmScheme(val type: String) {
    WIDEVINE("com.widevine.alpha"),
    PLAYREADY("com.microsoft.playready"),
    APPLE("com.apple.fps.1_0"),
    NONE("none");

    companion object {
        fun fromString(strVal: String): DrmScheme {
            // The match is exact; both an unmatched string and the literal "none" return NONE, so
            // the two cannot be told apart.
            return entries.firstOrNull { it.type == strVal } ?: NONE
        }
    }
}
