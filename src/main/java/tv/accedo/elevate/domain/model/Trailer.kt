/*
 * A serializable, parcelable trailer that fills the MediaAsset contract and adds two fields of its
 * own.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Every property has a default, so Trailer() builds an empty instance and kotlinx.serialization
 * treats missing keys as optional. Empty strings, empty lists, zeros, false and DownloadState.Idle
 * stand for absent data. Only referenceId and seasonIndex are not overrides, and seasonIndex is
 * kept as a String.
 */
@Serializable
@Parcelize
data class Trailer(
    override val id: String = "",
    override val directors: List<String> = emptyList(),
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val parentalRatings: List<String> = emptyList(),
    override val forKids: Boolean = false,
    override val releaseYear: Int = 0,
    override val publishDate: Long = 0,
    override val media: String = "",
    override val duration: Long = 0,
    override val watchedPosition: Long = 0,
    override val timestamp: Long = 0,
    override val downloadDays: Int = 0,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = "",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val isFavorite: Boolean = false,
    val referenceId: String = "",
    val seasonIndex: String = ""
) : MediaAsset
