/*
 * Defines an immutable show record that can be passed between Android components as a Parcelable
 * and encoded with kotlinx serialization, carrying catalog metadata, its seasons, playback
 * position and download status in one value.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Only id must be supplied; every other property defaults to an empty string or list, zero, false
 * or DownloadState.Idle, so partial data still builds a Show. refId, lastUpdatedDate and seasons
 * are not MediaAsset overrides, and copy() derives updated instances, e.g. with a new
 * watchedPosition.
 */
@Parcelize
@Serializable
data class Show(
    override val id: String,
    val refId: String = "",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val directors: List<String> = emptyList(),
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val releaseYear: Int = 0,
    override val publishDate: Long = 0L,
    val lastUpdatedDate: Long = 0L,
    val seasons: List<Season> = emptyList(),
    override val isFavorite: Boolean = false,
    override val parentalRatings: List<String> = emptyList(),
    override val forKids: Boolean = false,
    override val media: String = "",
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0L,
    override val timestamp: Long = 0L,
    override val downloadDays: Int = 0,
    override val downloadProgress: Float = 0.0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = ""
) : MediaAsset, Parcelable
