/*
 * Turns Brightcove catalog callbacks into view model state. onError maps access-denied subcodes to
 * an error kind. onVideo builds the typed media item, the subtitle track list, the intro skip
 * positions and the binge-watching range, and only then marks the video as loaded. onVideo reads
 * titles, resume time and dictionary labels from the config already held in errorState, so that
 * config must be loaded before a video arrives.
 */
package app.player.viewmodel

import android.net.Uri
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.CuePoint
import com.brightcove.player.model.Video
import app.model.Episode
import app.model.HighLightVod
import app.model.LiveStream
import app.model.LiveStreamVod
import app.model.Movie
import app.model.SubtitleDefaults
import app.model.TrackItem
import kotlinx.coroutines.flow.update
import playerbridge.findCuePointPosition
import playerbridge.parentalRatings

// Publishes the Brightcove catalog results to the state flows of the [PlayerViewModel].
internal class VideoEventListener(
    private val viewModel: PlayerViewModel,
) : VideoListener() {

    override fun onError(errors: List<CatalogError>) {
        // Determine error type
        val geoError = errors.find { it.catalogErrorCode == "ACCESS_DENIED" && it.catalogErrorSubcode == "CLIENT_GEO" }
        val tagError = errors.find { it.catalogErrorCode == "ACCESS_DENIED" && it.catalogErrorSubcode == "TAGS" }

        // Geo denial is checked first, so it decides the kind when both denials occur; anything
        // else, including an empty list, maps to NETWORK.
        val errorKind = when {
            geoError != null -> ErrorKind.PLAYBACK
            tagError != null -> ErrorKind.UNKNOWN
            else -> ErrorKind.NETWORK
        }

        // All error messages are joined into one text; for example, two errors "a" and "b" give
        // "Errors: a, b".
        viewModel._loadState.update { currentState ->
            ErrorTypeState(
                kind = errorKind,
                message = "Errors: ${errors.joinToString { it.message }}"
            )
        }
    }

    override fun onVideo(video: Video?) {
        if (video == null) {
            viewModel._loadState.update { ErrorTypeState(ErrorKind.NETWORK, "Video is null") }
            return
        }

        val configState = viewModel.errorState.value.config

        val isCurrentVideo = video.id == configState.videoId
        // Resume time applies only to the configured video; any other video starts at 0.
        val resumeMs = if (isCurrentVideo) configState.resumeTimeMs.toLong() else 0L

        val title = if (isCurrentVideo) {
            configState.assetTitle
        } else {
            // For another video, the title comes from the matching next-episode entry; if no entry
            // matches, the media item falls back to video.name.
            configState.nextEpisodeInfo?.find { it.episodeId == video.id }?.episodeTitle
        }

        val description = if (isCurrentVideo) {
            configState.assetDescription
        } else {
            ""
        }

        val customFields = video.getProperties()["customFields"] as? Map<*, *>
        // customFields must hold asset_type as a String, or this cast throws before any state
        // changes.
        val assetType = customFields?.get("asset_type") as String

        // The asset type picks the model class; only live streams keep the description, and an
        // unlisted type throws.
        val item = when (assetType) {
            "SINGLE" -> Movie(
                video = video,
                videoId = video.id,
                assetTitle = title ?: video.name,
                assetType = assetType,
                parentalRating = parentalRatings(video),
                resumeTimeMs = resumeMs,
                durationMs = video.durationLong,
            )
            "EVENTSTREAM", "CHANNEL" -> LiveStream(
                video = video,
                videoId = video.id,
                assetTitle = title ?: video.name,
                assetDescription = description,
                assetType = assetType,
                parentalRating = parentalRatings(video),
                resumeTimeMs = resumeMs,
                durationMs = video.durationLong,
            )
            "EVENTVOD" -> LiveStreamVod(
                video = video,
                videoId = video.id,
                assetTitle = title ?: video.name,
                assetType = assetType,
                parentalRating = parentalRatings(video),
                resumeTimeMs = resumeMs,
                durationMs = video.durationLong,
            )
            "HIGHLIGHT" -> HighLightVod(
                video = video,
                videoId = video.id,
                assetTitle = title ?: video.name,
                assetType = assetType,
                parentalRating = parentalRatings(video),
                resumeTimeMs = resumeMs,
                durationMs = video.durationLong,
            )
            "EPISODE" -> {
                // Episodes also need string season and episode indexes that parse as integers;
                // otherwise toInt throws.
                val episodeIndex = customFields["episode_index"] as String
                val seasonIndex = customFields["season_index"] as String
                Episode(
                    video = video,
                    videoId = video.id,
                    assetTitle = title ?: video.name,
                    assetType = assetType,
                    episodeIndex = episodeIndex.toInt(),
                    seasonIndex = seasonIndex.toInt(),
                    parentalRating = parentalRatings(video),
                    resumeTimeMs = resumeMs,
                    durationMs = video.durationLong,
                )
            }
            else -> throw Exception("Invalid asset type")
        }

        viewModel._status.update { current ->
            current.copy(
                currentMedia = item,
            )
        }

        // Handle captions/subtitles
        val rawCaptionSources = video.getProperties()["captionSources"]
            ?.let { it as? List<android.util.Pair<Uri, BrightcoveCaptionFormat>> }

        // Each caption URI is turned into its string form, and its format is kept.
        val captionsSource = rawCaptionSources?.map {
            Pair<String, BrightcoveCaptionFormat>(it.first.toString(), it.second)
        }

        val currentStatus = viewModel.status

        if (captionsSource != null) {
            // The off entry always comes first, labelled from the player dictionary or by its own
            // code.
            val trackItems = mutableListOf(
                TrackItem(
                    SubtitleDefaults.SUBTITLES_OFF.localeCode,
                    configState.playerDictionary[SubtitleDefaults.SUBTITLES_OFF.localeCode] ?: SubtitleDefaults.SUBTITLES_OFF.localeCode
                )
            )

            // Each source adds a track keyed by its language, labelled from the dictionary when
            // the format label is a known key and by the raw label otherwise.
            captionsSource.forEach { source ->
                val format = source.second
                trackItems.add(
                    TrackItem(
                        format.language(),
                        configState.playerDictionary[format.label()] ?: format.label()
                    )
                )
            }

            // The preferred locale is kept only if some track offers it; for example, preferring
            // "fr" with tracks off and "en" selects off.
            val shouldEnableSubtitles = trackItems.any {
                it.localeCode == currentStatus.value.preferredSubtitleLocale
            }

            // When there are no caption sources, the subtitle fields keep their previous values.
            viewModel._status.update { current ->
                current.copy(
                    selectedSubtitleLocale = if (shouldEnableSubtitles) currentStatus.value.preferredSubtitleLocale else SubtitleDefaults.SUBTITLES_OFF.localeCode,
                    subtitleSources = captionsSource,
                    subtitles = trackItems
                )
            }
        }

        // Handle cue points and intro/outro positions
        val introStart = findCuePointPosition(video, "intro_start") ?: 0L
        val introEnd = findCuePointPosition(video, "intro_end") ?: 0L

        // A missing intro cue point becomes 0 for both the skip start and the skip target.
        viewModel._playbackFlags.update { current ->
            current.copy(
                skipIntoStartPosition = introStart,
                skipIntroTargetPosition = introEnd,
            )
        }

        // A video that lacks an outro_start cue gets one 10 seconds before its end.
        if (!video.cuePoints.any { it.properties["name"] == "outro_start" }) {
            video.cuePoints.add(
                CuePoint(
                    video.durationLong - 10000L, CuePoint.CuePointType.CODE, mapOf("name" to "outro_start")
                )
            )
        }
        viewModel._status.update { current ->
            val offset = configState.controlConfig.bingeWatchingDuration * 1000L
            val outroStart = video.cuePoints
                .find { it.properties["name"] == "outro_start" }
                ?.positionLong
                ?: (video.durationLong - offset)
            // The range spans bingeWatchingDuration seconds from the outro start; for example, a
            // 600000 ms video with no outro cue and a 20-second duration gets 590000..610000.
            current.copy(bingeWatchingRange = outroStart..(outroStart + offset))
        }

        // Update final state
        viewModel._loadState.update {
            // This is set last, so the loaded state is published only after the status and
            // playback flags are filled in.
            LoadedVideoState(video = video)
        }
    }
}
