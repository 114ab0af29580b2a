/*
 * Serializable error body that reads the error_code and error_subcode JSON keys; any missing field
 * falls back to an empty string.
 */
package tv.accedo.xdk.app.media3exo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
/**
 * Error returned from Brightcove API
 */
data class BrightcoveError(
    @SerialName("error_code")
    val code: String = "",
    @SerialName("error_subcode")
    val subcode: String = "",
    val message: String = "",
    )
