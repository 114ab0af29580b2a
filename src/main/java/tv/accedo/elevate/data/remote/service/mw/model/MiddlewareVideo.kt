/*
 * Holds one video record from the middleware, with a nested parent show of the same type; every
 * field except id has an empty or zero default, so only id is required to construct one.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable
import serializer.MiddlewareVideoSerializer

/**
 * Encoding and decoding go through MiddlewareVideoSerializer rather than the generated serializer,
 * so that class alone decides how these properties map to wire keys.
 */
@Serializable(with = MiddlewareVideoSerializer::class)
data class MiddlewareVideo(
    val id: String,
    val name: String = "",
    val description: String = "",
    val longDescription: String = "",
    val duration: Long = 0,
    val offlineEnabled: Boolean = false,
    val publishedAt: String = "",
    val updatedAt: String = "",
    val referenceId: String = "",
    val posterUrl: String = "",
    val thumbnailUrl: String = "",
    val tags: List<String> = listOf(),
    val customFields: Map<String, String> = mapOf(),
    val parentShow: MiddlewareVideo? = null,
    val subtitlesList: List<String> = listOf(),
    val timestamp: Long = 0L,
    val sources: List<Source> = listOf(),
    val playheadSeconds: Int = 0,
)
