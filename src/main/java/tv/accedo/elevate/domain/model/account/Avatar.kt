/*
 * Serializable avatar record pairing an image URL with its id.
 */
package tv.accedo.elevate.domain.model.account

import kotlinx.serialization.Serializable

@Serializable
data class Avatar (
    val url: String,
    val id: String
)
