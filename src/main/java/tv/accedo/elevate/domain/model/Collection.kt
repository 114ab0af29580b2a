package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Collection Domain Model
 */
@Parcelize
@Serializable
data class Collection(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val isFavorite: Boolean = false,
    val query: String = "",
    val role: String = "",
) : Asset
