/*
 * Holds one show episode as an immutable value: the media fields required by MediaAsset, plus its
 * show and season links, playback position, favorite flag and download status. Only id is
 * required; every other field defaults to empty, zero, false or DownloadState.Idle.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Parcelize generates Android parcel code and Serializable lets kotlinx.serialization encode it,
 * so every property type must support both.
 */
@Parcelize
@Serializable
data class Episode(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val directors: List<String> = emptyList(),
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val parentalRatings: List<String> = emptyList(),
    override val forKids: Boolean = false,
    override val releaseYear: Int = 0,
    override val publishDate: Long = 0L,
    override val media: String = "",
    override val duration: Long = 0L,
    val showId: String = "",
    val showRefId: String = "",
    val showTitle: String = "",
    val seasonNumber: Int = 0,
    val seasonId: String = "",
    val episodeNumber: Int = 0,
    override val watchedPosition: Long = 0L,
    override val timestamp: Long = 0L,
    override val isFavorite: Boolean = false,
    override val downloadDays: Int = 0,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    val showImages: List<Image> = emptyList()
) : MediaAsset
