/*
 * Declares the shared contract for playable assets, covering download details, duration, watched
 * position, credits and dates, with derived watched progress and downloadability.
 */
package tv.accedo.elevate.domain.model

import kotlinx.serialization.Serializable

import tv.accedo.elevate.domain.model.download.DownloadState

@Serializable
sealed interface MediaAsset : Asset {

    val media: String

    val downloadPath: String

    val downloadDays: Int

    val downloadBytes: Long

    val downloadProgress: Float

    val state: DownloadState

    val duration: Long

    val watchedPosition: Long

    val watchedProgress: Float
        get() = if (watchedPosition > 0 && duration > 0)
            watchedPosition / duration.toFloat()
        else 0f

    val genres: List<Genre>

    val casts: List<String>

    val directors: List<String>

    val parentalRatings: List<String>

    val releaseYear: Int

    val forKids: Boolean

    val timestamp: Long

    val publishDate: Long

    fun isDownloadable() = downloadDays > 0
}
