/*
 * Immutable snapshot of playback: the current media and its id, resume position, subtitle tracks
 * with the selected one, and the next episode. EMPTY holds every default.
 */
package tv.accedo.xdk.app.media3exo.viewmodel

import tv.accedo.xdk.app.media3exo.model.MediaAsset
import tv.accedo.xdk.app.media3exo.model.TrackItem

data class PlaybackState(
    val currentMediaId: String? = null,
    val currentMedia: MediaAsset? = null,
    val resumePlaybackPositionMs: Long = 0L,
    val subtitleTracks: List<TrackItem> = emptyList(),
    val selectedSubtitleTrack: String = "subtitlesOff",
    val nextEpisode: MediaAsset? = null
) {
    companion object {
        val EMPTY = PlaybackState()
    }
}
