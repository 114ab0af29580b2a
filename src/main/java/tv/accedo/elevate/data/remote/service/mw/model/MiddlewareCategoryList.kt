/*
 * Pairs a list of category entries with an error list that defaults to empty when not supplied,
 * and is serialized by MiddlewareCategoryListSerializer.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable
import serializers.MiddlewareCategoryListSerializer

@Serializable(with = MiddlewareCategoryListSerializer::class)
data class MiddlewareCategoryList(
    val entries: List<MiddlewareCategory>,
    val errors: List<MiddlewareError> = emptyList()
)
