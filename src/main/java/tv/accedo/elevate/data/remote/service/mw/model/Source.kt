/*
 * Serializable media source description; each field has a default, so JSON lacking any key still
 * decodes.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class Source(
    val codec: String = "",
    val src: String = "",
    val container: String = ""
)
