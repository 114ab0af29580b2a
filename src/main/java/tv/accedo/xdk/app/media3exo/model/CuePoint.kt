/*
 * Serializable cue point whose time is in seconds; timeMs converts it to milliseconds.
 */
package tv.accedo.xdk.app.media3exo.model

import kotlinx.serialization.Serializable

/**
 * Represents cue point
 */
@Serializable
data class CuePoint(
    val id: String,
    val name: String,
    val type: String,
    val time: Double
) {
    /**
     * Truncates toward zero, so a time of 1.2345 gives 1234.
     */
    val timeMs: Long
        get() = (time * 1000).toLong()
}
