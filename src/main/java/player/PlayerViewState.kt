/*
 * Immutable screen state. The view model builds a new one for each video and copies it for every
 * later change, so readers of the StateFlow always see whole snapshots.
 */
package player

import com.brightcove.player.captioning.BrightcoveCaptionFormat
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.feature.player.core.TrackItem

/**
 * The next media and when the player moves to it: the countdown shows from
 * [nextEpisodeUiThresholdMs] before [startNextEpisodeOffset].
 */
data class NextUpMedia(
    val media: Media,
    val startNextEpisodeOffset: Long,
    val nextEpisodeUiThresholdMs: Long,
) {
    /**
     * The window is half-open: with an offset of 1,750,000 and a threshold of 10,000, this is true
     * from 1,740,000 to 1,749,999 and false at 1,750,000.
     */
    fun canSkipToNextMedia(positionMs: Long): Boolean =
        positionMs >= startNextEpisodeOffset - nextEpisodeUiThresholdMs && positionMs < startNextEpisodeOffset
}

/**
 * What the player screen shows of the current media.
 */
data class PlayerViewState(
    val title: String = "",
    val subtitle: String? = null,
    val initialOffset: Long = -1L,
    val subtitlesEnabled: Boolean = false,
    val selectedSubtitlesLanguage: String = subtitles.SubtitleLanguage.None.code,
    val subtitlesTracks: List<Pair<String, BrightcoveCaptionFormat>> = emptyList(),
    val skipIntroPosition: Long = 0L,
    val nextUpMedia: NextUpMedia? = null,
    val nextEpisodeCountdownEnabled: Boolean = true,
    val mediaControllerVisible: Boolean = true,
    val adFree: Boolean = false,
    val adsAvailable: Boolean = false,
    val isIMAPlaying: Boolean = false,
    val selectedQualityIndex: Int = 0,
    val qualityOptions: List<TrackItem> = emptyList(),
    val subtitleOptions: List<TrackItem> = emptyList(),
    val error: PlayerErrorCode? = null,
)
