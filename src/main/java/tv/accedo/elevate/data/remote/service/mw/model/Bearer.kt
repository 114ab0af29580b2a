/*
 * Serializable pair of refresh and auth tokens, nested in the login response.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class Bearer(
    val refresh: Token,
    val auth: Token,
)
