/*
 * Decoded login reply holding account details and a Bearer token pair; every field is required,
 * since none has a default.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val name: String,
    val email: String,
    val id: String,
    val bearer: Bearer,
    val accountType: String,
)
