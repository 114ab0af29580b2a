/*
 * Serializable token string paired with a Long expiration; both fields are required when decoding.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class Token(
    val expiration: Long,
    val token: String
)
