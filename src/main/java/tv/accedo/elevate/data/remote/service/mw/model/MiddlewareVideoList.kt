/*
 * Bundles decoded videos with middleware errors, which default to empty, converted by a custom
 * serializer.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable
import serializer.MiddlewareVideoListSerializer

@Serializable(with = MiddlewareVideoListSerializer::class)
data class MiddlewareVideoList(
    val videos: List<MiddlewareVideo>,
    val errors: List<MiddlewareError> = listOf(),
)
