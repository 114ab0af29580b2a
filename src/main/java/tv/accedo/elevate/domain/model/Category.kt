package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize

/**
 * Represents a domain-level category in the application, which groups or classifies movies or shows.
 *
 * This class implements the `Asset` interface and is parcelable for use in Android components.
 *
 * @property id The unique identifier for the category.
 * @property title The title or name of the category.
 * @property description A brief description of the category.
 * @property images A list of images associated with the category.
 * @property pageId A page identifier associated with the category.
 * @property type The type of content in the category, such as [MOVIE] or [SHOW].
 * @property isFavorite A boolean indicating whether the category is marked as a favorite.
 */
@Parcelize
data class Category(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    val pageId: String = "",
    val type: Type,
    override val isFavorite: Boolean = false,
) : Asset {
    /**
     * The kind of content the category groups. Unlike the other properties, type has no default,
     * so every Category must be created with an explicit MOVIE or SHOW.
     */
    enum class Type { MOVIE, SHOW }
}
