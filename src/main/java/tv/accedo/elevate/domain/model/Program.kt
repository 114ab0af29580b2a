/*
 * Models a scheduled broadcast program with catalogue metadata, download status and an airing slot
 * in epoch milliseconds. It is parcelable, but liveProgress is left out of the parcel and
 * recomputed from the clock on each read, using isLive and isFuture to pick its branch.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import tv.accedo.elevate.domain.extension.getCurrentEpochInMilli
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Only id is required; with the default zero start and end times a program counts as already
 * ended, so liveProgress reads 1.
 */
@Parcelize
data class Program(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val directors: List<String> = emptyList(),
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val media: String = "",
    val mediaId: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val channelId: String = "",
    val channelName: String = "",
    override val parentalRatings: List<String> = emptyList(),
    override val forKids: Boolean = false,
    override val releaseYear: Int = 0,
    override val publishDate: Long = 0L,
    override val duration: Long = 0L,
    override val watchedPosition: Long = 0,
    override val timestamp: Long = 0,
    override val isFavorite: Boolean = false,
    override val downloadDays: Int = 0,
    override val downloadProgress: Float = 0.0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = ""
) : MediaAsset, Parcelable {

    fun isLive(): Boolean {
        val now = getCurrentEpochInMilli()
        // The start is inclusive and the end exclusive: a 1000–2000 slot is live at 1000 but not
        // at 2000.
        return now < endTime && startTime <= now
    }

    fun isFuture(): Boolean {
        val now = getCurrentEpochInMilli()
        // At exactly startTime a program is both live and future; liveProgress checks isLive
        // first, so it uses the live branch.
        return startTime >= now
    }

    // Elapsed fraction of the airing slot: 1 once it has ended, 0 before it starts.
    @IgnoredOnParcel
    val liveProgress: Float
        get() = when {
            // isLive guarantees endTime > startTime, so the divisor is positive; for start 1000,
            // end 3000 and now 2000 this gives 1000/2000 = 0.5.
            isLive() -> (getCurrentEpochInMilli() - startTime).toFloat() / (endTime - startTime).toFloat()
            !isFuture() -> 1.0f
            else -> 0.0f
        }
}
