/*
 * Defines the sealed Media wrapper around a MediaAsset and extension helpers that read or replace
 * its watched position. next and previous return null unless a subtype overrides them.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import tv.accedo.elevate.domain.util.supportsBookmarks

sealed class Media : Parcelable {
    abstract val asset: MediaAsset

    open operator fun next(): Media? = null

    open fun previous(): Media? = null
}

/**
 * Returns the stored position only while progress is strictly between 0 and 1; e.g. 300 of 1200
 * gives 0.25 and keeps 300, while an unstarted or finished asset yields 0.
 */
val Media.watchedPosition
    get() = when(this) {
        is LiveMedia -> asset.watchedProgress
        is MovieMedia -> asset.watchedProgress
        is LiveEventMedia -> asset.watchedProgress
        is EpisodeMedia -> asset.watchedProgress
        is DownloadMedia -> asset.watchedProgress
        else -> 0f
    }.let { progress ->
        when(progress > 0f && progress < 1f) {
            true -> asset.watchedPosition
            false -> 0L
        }
    }

fun Media.supportsBookmarks() = asset.supportsBookmarks()

/**
 * Subtypes not listed here, such as DownloadMedia, come back unchanged.
 */
fun Media.copyWithWatchedPosition(newWatchedPosition: Long): Media {
    return when (this) {
        is LiveMedia -> copy(asset = this.asset.copy(watchedPosition = newWatchedPosition))
        is MovieMedia -> copy(asset = this.asset.copy(watchedPosition = newWatchedPosition))
        is LiveEventMedia -> copy(asset = this.asset.copy(watchedPosition = newWatchedPosition))
        is EpisodeMedia -> copy(asset = this.asset.copy(watchedPosition = newWatchedPosition))
        else -> this
    }
}

fun createMedia(program: Program, channel: Channel) =
    LiveMedia(channel, program)
