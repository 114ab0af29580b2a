package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Represents a domain-level asset in the application.
 * This sealed interface defines the common properties for different types of content
 * such as movies, shows, or collections.
 * Implements `Parcelable` for use in Android components like Intents and Bundles.
 */
@Serializable
sealed interface Asset : Parcelable {
    /** The unique identifier of the asset. */
    val id: String

    /** The title or name of the asset. */
    val title: String

    /** A detailed description of the asset, providing additional information. */
    val description: String

    /** A list of images associated with the asset, such as thumbnails or posters. */
    val images: List<Image>

    /**
     * Whether the user marked this asset as a favorite; use the Asset.copy(isFavorite) extension
     * to change it without losing the concrete subtype.
     */
    val isFavorite: Boolean
}
