/*
 * Holds a middleware JWT string; a missing field decodes as empty.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class MiddlewareJWTToken(
    val jwt: String = ""
)
