/*
 * Serializable attributes; a missing maxItems decodes to Int.MAX_VALUE, the largest possible
 * limit.
 */
package tv.accedo.elevate.data.control.model

import kotlinx.serialization.Serializable

@Serializable
data class MetaAttrs(
    val maxItems: Int = Int.MAX_VALUE
)
