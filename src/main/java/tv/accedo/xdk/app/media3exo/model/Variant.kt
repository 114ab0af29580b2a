/*
 * Describes one language version of an item, decoded from JSON with kotlinx.serialization.
 */
package tv.accedo.xdk.app.media3exo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing text fields decode as empty strings, but custom_fields has no default, so JSON lacking
 * it fails to decode.
 */
@Serializable
data class Variant(
    val language: String = "",
    val name: String = "",
    @SerialName("long_description")
    val description: String = "",
    @SerialName("custom_fields")
    val customFields: Map<String, String>,
)
