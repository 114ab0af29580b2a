package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable
import serializer.MiddlewareErrorSerializer

/**
 * Used for error handling from MW
 */
@Serializable(with = MiddlewareErrorSerializer::class)
data class MiddlewareError(
    val geo: String = "",
    val code: String = "",
    val subCode: String = "CLIENT_GEO",
    val message: String = ""
)
