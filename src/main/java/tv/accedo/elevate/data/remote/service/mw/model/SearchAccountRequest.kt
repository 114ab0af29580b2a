/*
 * Serializable payload with one required email, using the plugin-generated serializer.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchAccountRequest(
    val email: String,
)
