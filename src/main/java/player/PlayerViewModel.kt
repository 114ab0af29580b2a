/*
 * Turns each media set in currentMedia into a playing video. Every non-null value is looked up in
 * the catalog. On success, play builds a fresh PlayerViewState from the video's properties, the
 * saved position and the app config. It then emits setVideo and play on the emitter the catalog
 * was built on. A failed lookup sets the error code, and retry clears it and looks the media up
 * again. The other public methods are screen callbacks that copy the state with one change, or
 * write progress to local storage.
 */
package player

import analytics.EventCategory
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.Video
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.selvizo.android.R
import components.ComponentProvider
import di.AppComponentImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import subtitles.SubtitleLanguage
import tv.accedo.elevate.domain.model.EpisodeMedia
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.MovieMedia
import tv.accedo.elevate.domain.model.watchedPosition
import tv.accedo.elevate.feature.player.core.TrackItem

/**
 * Plays the media handed to the screen (intent extra [EXTRA_MEDIA]) and each one after it: looks
 * its video up at the playback API, resumes it from the saved position, and keeps the position,
 * the intro, the next episode, the tracks and the ads of the screen's state.
 */
class PlayerViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    /**
     * The application must implement ComponentProvider and hand out an AppComponentImpl, otherwise
     * these casts fail when the model is created.
     */
    private val graph = (application as ComponentProvider).getComponent() as AppComponentImpl
    private val appConfig = graph.applicationConfigurationProvider.get()
    private val localDataSource = graph.localDataSourceProvider.get()

    /**
     * The catalog below reports through this emitter, and play sends setVideo and play on it for
     * the video view to act on.
     */
    val eventEmitter = EventEmitter()
    /**
     * Starts from the saved-state entry under EXTRA_MEDIA; any later non-null value set here is
     * loaded by the collector in init.
     */
    val currentMedia = MutableStateFlow<Media?>(savedStateHandle[EXTRA_MEDIA])
    private val viewState = MutableStateFlow(PlayerViewState())
    val playerViewState: StateFlow<PlayerViewState> = viewState
    val streamConcurrencyRequestHeaders = MutableStateFlow<Map<String, String>?>(null)
    /**
     * Holds the latest estimate from bandwidthListener and stays 0 until the first one arrives.
     */
    var bitrate = 0L
        private set
    val bandwidthListener = BandwidthMeter.EventListener { _, _, bitrateEstimate -> bitrate = bitrateEstimate }
    private val catalog = Catalog.Builder(eventEmitter, appConfig.brightcove.accountId)
        .setPolicy(appConfig.brightcove.policyKey)
        .setBaseURL(application.getString(R.string.brightcove_playback_url))
        .build()

    init {
        // StateFlow drops a value equal to the current one, so setting the same media again does
        // not reload it; retry calls load directly instead.
        viewModelScope.launch { currentMedia.filterNotNull().collect { load(it) } }
    }

    private fun load(media: Media) {
        // Looks the video up by media.asset.media; play runs in viewModelScope because it suspends
        // to read the saved position.
        catalog.findVideoByID(media.asset.media, object : VideoListener() {
            override fun onVideo(video: Video) {
                viewModelScope.launch { play(media, video) }
            }

            // Only the error field changes, so the last video's title and tracks stay in the
            // state.
            override fun onError(error: String) {
                Logger.warn("Video ${media.asset.media}: $error")
                viewState.update { it.copy(error = PlayerErrorCode.ERROR) }
            }
        })
    }

    private suspend fun play(media: Media, video: Video) {
        // Falls back as the next-up switch point when the video has no credits_start cue.
        val durationMs = video.duration.toLong()
        // Keeps caption and subtitle tracks as (src, format) pairs; each such track must carry
        // src, mime_type and srclang as strings for these casts to hold.
        val captions = video.list("text_tracks").filter { it["kind"] == "captions" || it["kind"] == "subtitles" }
            .map { (it["src"] as String) to BrightcoveCaptionFormat.createCaptionFormat(it["mime_type"] as String, it["srclang"] as String) }
        // Source heights, deduplicated and ascending: heights 720, 360 and 720 give [360, 720],
        // which become the options Auto, 360p and 720p, so index 0 is always Auto.
        val qualities = video.list("sources").mapNotNull { it["height"] as? Number }.map { it.toInt() }.distinct().sorted()
        val next = media.next()
        // A new state rather than a copy, so quality and subtitle choices, the error and the
        // countdown flag return to their defaults for every video. An episode titled S2 E5 gets
        // the subtitle "S2 E5 · " followed by the video name.
        viewState.value = PlayerViewState(
            title = (media as? EpisodeMedia)?.asset?.showTitle?.ifEmpty { null } ?: video.name.orEmpty(),
            subtitle = (media as? EpisodeMedia)?.asset?.let { "S${it.seasonNumber} E${it.episodeNumber} · ${video.name}" },
            initialOffset = savedPosition(media),
            subtitlesTracks = captions,
            skipIntroPosition = video.cuePointMs("intro_end") ?: 0L,
            nextUpMedia = next?.let { NextUpMedia(it, video.cuePointMs("credits_start") ?: durationMs, appConfig.player.nextEpisodeUiThresholdMs) },
            adsAvailable = appConfig.player.imaAdTag.isNotEmpty(),
            qualityOptions = listOf(TrackItem("auto", "Auto")) + qualities.map { TrackItem("${it}p", "${it}p") },
            subtitleOptions = listOf(TrackItem(SubtitleLanguage.None.code, "Off")) +
                captions.map { TrackItem(it.second.language(), it.second.language().uppercase()) },
        )
        streamConcurrencyRequestHeaders.value = mapOf("X-Asset-Id" to media.asset.id)
        // setVideo goes out before play so that play acts on the new video.
        eventEmitter.emit("setVideo", mapOf(Event.VIDEO to video))
        eventEmitter.emit("play")
    }

    /**
     * The position saved on this device for the media, else the one it came with.
     */
    private suspend fun savedPosition(media: Media): Long {
        // first() reads the stored value once; an episode is found in its show's watched list by
        // its own id.
        val saved = when (media) {
            is EpisodeMedia -> localDataSource.observeWatchedEpisodes(media.asset.showId).first().firstOrNull { it.id == media.asset.id }?.watchedPosition
            is MovieMedia -> localDataSource.observeWatchedMovie(media.asset.id).first()?.watchedPosition
            else -> null
        }
        // A stored position wins over the media's own; anything not above 0 becomes -1, the
        // state's value for no resume point, so 0 gives -1.
        val position = saved ?: media.watchedPosition
        return if (position > 0) position else -1L
    }

    fun onNextEpisodeCancelClick() {
        viewState.update { it.copy(nextEpisodeCountdownEnabled = false) }
    }

    fun showCastPicker() {
        trackEvent("cast.click", EventCategory.PLAYER)
    }

    /**
     * Clamps the next-up switch point to the real duration: 1,800,000 against a duration of
     * 1,750,000 becomes 1,750,000, and a smaller offset is kept as is.
     */
    fun setVideoDuration(durationMs: Long) {
        viewState.update { state ->
            state.copy(nextUpMedia = state.nextUpMedia?.let { if (it.startNextEpisodeOffset > durationMs) it.copy(startNextEpisodeOffset = durationMs) else it })
        }
    }

    /**
     * Written in the application's scope: leaving the screen clears this model, and the write
     * must still complete.
     */
    fun saveWatchPosition(positionMs: Long, durationMs: Long) {
        val media = currentMedia.value ?: return
        // Nothing is saved without a media or with an unknown or zero duration; the write below
        // also needs the application to be a CoroutineScope.
        if (durationMs <= 0) return
        (getApplication<Application>() as CoroutineScope).launch(Dispatchers.IO) {
            localDataSource.updateWatchedProgress(media.asset, positionMs, durationMs)
        }
    }

    /**
     * Looks the current media up again, after an error.
     */
    fun retry() {
        viewState.update { it.copy(error = null) }
        currentMedia.value?.let(::load)
    }

    /**
     * The ad request goes out with the configured ad tag.
     */
    fun onAdsRequested(event: Event) {
        event.properties["adTagUrl"] = appConfig.player.imaAdTag
    }

    /**
     * The index refers to qualityOptions, where 0 is Auto; it is stored without a range check.
     */
    fun selectQuality(index: Int) {
        viewState.update { it.copy(selectedQualityIndex = index) }
    }

    fun selectSubtitle(index: Int) {
        // An index outside the options is ignored. Picking the Off entry turns subtitles off and
        // still stores "none" as the selected language.
        val option = viewState.value.subtitleOptions.getOrNull(index) ?: return
        viewState.update {
            it.copy(subtitlesEnabled = option.language != SubtitleLanguage.None.code, selectedSubtitlesLanguage = option.language)
        }
    }

    fun trackEvent(name: String, category: EventCategory) {
        // Only logs at debug level, for example "player: cast.click".
        Logger.debug("${category.name.lowercase()}: $name")
    }

    /**
     * A missing or non-list property gives an empty list; the element types are not checked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Video.list(key: String): List<Map<String, Any?>> = properties[key] as? List<Map<String, Any?>> ?: emptyList()

    companion object {
        const val EXTRA_MEDIA = "media"
    }
}
