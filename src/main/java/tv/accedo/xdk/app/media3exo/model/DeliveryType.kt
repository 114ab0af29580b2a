/*
 * Maps MIME type strings to delivery formats, with UNKNOWN as the fallback.
 */
package tv.accedo.xdk.app.media3exo.model

/**
 * Represents media type
 */
enum class DeliveryType(val type: String) {

    DASH("application/dash+xml"),
    HLS("application/x-mpegURL"),
    MP4("MP4"),
    UNKNOWN("unknown");

    companion object {
        fun fromString(strVal: String): DeliveryType {
            // The match is exact and case-sensitive, so "application/x-mpegurl" yields UNKNOWN.
            return entries.firstOrNull { it.type == strVal } ?: UNKNOWN
        }
    }
}
