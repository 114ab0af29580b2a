/*
 * Models a sports event as a media asset, with parcel code generated by @Parcelize and kotlinx
 * serialization support. Its derived properties are recomputed on every read. eventState compares
 * the current clock with startDate, so the same unchanged object moves from upcoming to live to
 * finished over time. containerRefId chooses which reference id names the event's container, based
 * on type.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import java.util.concurrent.TimeUnit
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Length of the live window after startDate, three hours, which is 10,800,000 ms.
 */
private val LIVE_EVENT_DURATION_MS = TimeUnit.HOURS.toMillis(3)

@Serializable
@Parcelize
data class SportsEvent(
    override val id: String,
    val refId: String = "",
    val eventContainerRefId: String = "",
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
    override val watchedPosition: Long = 0L,
    override val timestamp: Long = 0L,
    override val isFavorite: Boolean = false,
    override val downloadDays: Int = 0,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L,
    override val downloadPath: String = "",
    val tournamentStage: String = "",
    val startDate: Long = 0L,
    val team1Name: String = "",
    val team2Name: String = "",
    val team1Logo: String = "",
    val team2Logo: String = "",
    val leagueName: String = "",
    val channelRefId: String = "",
    val isNotificationOn: Boolean = false,
    val type: Type = Type.UNKNOWN,
) : MediaAsset, Parcelable {

    val isUpcoming: Boolean
        get() = eventState == EventState.UPCOMING

    // Upcoming before the start, live for LIVE_EVENT_DURATION_MS after it, finished afterwards.
    val eventState: EventState
        get() {
            // Example: two hours after the start, diff is 7,200,000, below 10,800,000, so the
            // event is live. Four hours after, it is finished. A startDate of 0 makes the event
            // finished.
            val diff = System.currentTimeMillis() - startDate
            return when {
                diff < 0 -> EventState.UPCOMING
                diff < LIVE_EVENT_DURATION_MS -> EventState.LIVE
                else -> EventState.FINISHED
            }
        }

    enum class Type {
        UNKNOWN,
        HIGHLIGHT,
        VOD,
        STREAM,
        CONTAINER,
        PROGRAM,
        LEAGUE,
    }

    val containerRefId: String
        get() = when (type) {
            // CONTAINER and PROGRAM return the event's own refId; every other type, UNKNOWN
            // included, returns eventContainerRefId.
            Type.CONTAINER, Type.PROGRAM -> refId
            else -> eventContainerRefId
        }
}
