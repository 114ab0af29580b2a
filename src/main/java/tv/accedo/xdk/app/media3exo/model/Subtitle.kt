/*
 * Subtitle track entry; every field has a default, so missing JSON keys become empty strings or
 * false.
 */
package tv.accedo.xdk.app.media3exo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Subtitle(
    val src: String = "",
    @SerialName("srclang")
    val srcLang: String = "",
    val label: String = "",
    val kind: String = "",
    @SerialName("default")
    val isDefault: Boolean = false
)
