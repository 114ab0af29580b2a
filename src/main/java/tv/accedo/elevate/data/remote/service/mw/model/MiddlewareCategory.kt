/*
 * Category entry made of four required strings, serialized by MiddlewareCategorySerializer instead
 * of the generated serializer.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable
import serializers.MiddlewareCategorySerializer

@Serializable(with = MiddlewareCategorySerializer::class)
data class MiddlewareCategory(
    val route: String,
    val pageId: String,
    val title: String,
    val imageUrl: String
)
