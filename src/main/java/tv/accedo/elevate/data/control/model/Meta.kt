/*
 * Serializable wrapper for MetaAttrs; a missing attrs key decodes to default MetaAttrs.
 */
package tv.accedo.elevate.data.control.model

import kotlinx.serialization.Serializable

@Serializable
data class Meta(
    val attrs: MetaAttrs = MetaAttrs()
)
