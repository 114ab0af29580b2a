/*
 * ExoPlayer bridges JavaScript calls from a web view to an ExoPlayerView and reports player events
 * back through dispatchEvent. Commands that change the player are posted to mainHandler, while
 * getters block the calling thread with runBlocking on a dispatcher over that same handler until
 * the value is read. loadMedia parses the URL and metadata, builds a DRM config and a
 * MediaSourceBuilder, and posts applyMediaSource, which turns them into a MediaItem on a fresh
 * playlist; reloadMedia is posted after it and then either seeks and starts or pauses. The state
 * field holds the last command, and the listener reads it to decide whether a paused READY is
 * reported.
 */
package tv.accedo.xdk.ext.device.android.shared.player

import android.net.Uri
import android.os.Handler
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.Util
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import media.MediaSourceBuilder
import media.SubtitleSpec
import playback.DrmConfig
import tv.accedo.xdk.ext.device.android.shared.player.MediaPlayer.PlayerEvent

@Instrumented
class ExoPlayer(private val exoPlayerView: ExoPlayerView) : AbstractPlayer(
    exoPlayerView.context, )
{
    /**
     * Holds the last command given, not the player's real state; the listener reads it only when
     * the player is READY with playWhenReady false.
     */
    enum class State {
        NONE,
        LOAD,
        PLAY,
        PAUSE,
        STOP
    }

    /**
     * play, pause, loadMedia, reset and stop set this on the calling thread before they post;
     * play(timeInMillis) leaves it as it is.
     */
    private var state = State.NONE

    /**
     * Every change to the view runs through this handler, so posted tasks run one at a time in the
     * order they were posted.
     */
    override val mainHandler: Handler = Util.createHandlerForCurrentOrMainLooper()
    /**
     * Getters use the immediate form so that a call already on the handler's thread runs in place;
     * a plain dispatch there would block runBlocking on its own thread.
     */
    private val handlerDispatcher: HandlerDispatcher = mainHandler.asCoroutineDispatcher()

    /**
     * Start position waiting to be applied; reloadMedia uses it and sets it back to 0, and
     * stopPlayback clears it too.
     */
    private var playbackTimeInMillis: Int = 0

    override val interfaceName: String
        get() = "ExoPlayer"

    @JavascriptInterface
    override fun play() {
        // State is set before posting so that the listener already sees PLAY when the player
        // reports READY.
        state = State.PLAY
        mainHandler.post { exoPlayerView.start() }
    }

    @JavascriptInterface
    override fun play(timeInMillis: Int) {
        // The raw value is stored but the seek is clamped; for example, -500 seeks to 0 and stores
        // -500, which reloadMedia treats as no position because it is not above 0.
        mainHandler.post {
            playbackTimeInMillis = timeInMillis
            exoPlayerView.seekTo(if (timeInMillis < 0) 0 else timeInMillis)
            exoPlayerView.start()
        }
    }

    @JavascriptInterface
    override fun pause() {
        state = State.PAUSE
        mainHandler.post { exoPlayerView.pause() }
    }

    @JavascriptInterface
    override fun loadMedia(url: String?, metadata: String?) {
        // A null or empty URL changes neither state nor the loaded media.
        if (url.isNullOrEmpty()) {
            LogInstrumentation.w(LOG_TAG, "Media URL is empty!")
            return
        }

        // LOAD makes the listener drop the paused READY that comes while the new media is
        // prepared.
        state = State.LOAD
        setMediaSource(Parsers.parseMediaSource(url, metadata))
        // setMediaSource has already posted applyMediaSource to this same handler, so the new
        // media is in place before reloadMedia runs.
        mainHandler.post { reloadMedia(this) }
    }

    /*
#region Helpers
*/
    private fun buildDrm(source: MediaSource): DrmConfig? {
        // With no DRM config, setMediaSource still loads the URL, but without DRM.
        if (source.drm.isEmpty() || source.drmUrl.isEmpty()) {
            LogInstrumentation.w(LOG_TAG, "DRM type or DRM URL is empty.")
            return null
        }

        // The match is case-sensitive, so "Widevine" counts as an unknown scheme.
        val drm = when (source.drm) {
            "playready" -> DrmConfig.PLAYREADY
            "widevine" -> DrmConfig.WIDEVINE
            else -> {
                LogInstrumentation.w(LOG_TAG, "Unknown DRM scheme: ${source.drm}")
                return null
            }
        }

        val builder = DrmConfig(drm).apply {
            licenseUri = source.drmUrl
            multiSession = true
        }
        if (source.drmHttpHeader.isNotEmpty()) {
            val (key, value) = Parsers.parseDrmHeader(source.drmHttpHeader)
            // Strip control and other non-printable characters from the header value
            val sanitizedValue = value.replace(Regex("\\p{C}"), "")
            // Only the header key is logged, never its value; a null key drops the header.
            LogInstrumentation.v(LOG_TAG, "DRM HTTP Header key: $key")
            key?.let { builder.licenseRequestHeaders.put(key, sanitizedValue) }
        }

        return builder
    }

    override fun applyLayoutParamsOnUiThread(layoutParams: FrameLayout.LayoutParams) {
        mainHandler.post {
            applyLayoutParams(this, layoutParams)
        }
    }

    /*
#endregion
*/
    /*
#region JS interface
*/
    @JavascriptInterface
    override fun getAudioTracks(): String = runBlocking(handlerDispatcher.immediate) {
        // Counts the tracks of the audio renderer, then reads each track's Format by index and has
        // Parsers turn the list into the string returned to JavaScript.
        val exoPlayer = exoPlayerView.exoPlayer
        val tracks = mutableListOf<Format>().apply {
            for (index in 0 until exoPlayer.getTracks(exoPlayer.getRendererIndex(C.TRACK_TYPE_AUDIO)).size) {
                add(exoPlayer.getTrackFormat(C.TRACK_TYPE_AUDIO, index))
            }
        }
        Parsers.parseAudioTracks(tracks)
    }

    @JavascriptInterface
    override fun getCurrentAudioTrackIndex(): Int =
        runBlocking(handlerDispatcher.immediate) {
            exoPlayerView.exoPlayer.getSelectedTrackIndex(C.TRACK_TYPE_AUDIO)
        }

    @JavascriptInterface
    override fun getCurrentPosition(): Int =
        runBlocking(handlerDispatcher.immediate) { exoPlayerView.currentPosition }

    @JavascriptInterface
    override fun getCurrentSubtitle(): String =
        runBlocking(handlerDispatcher.immediate) {
            // After hideSubtitle this index comes from a selection of -1; an empty string is
            // returned when parseSubtitleTrack yields null.
            val trackIndex = exoPlayerView.getSelectedTrack(C.TRACK_TYPE_TEXT)
            val track: Format = exoPlayerView.exoPlayer.getTrackFormat(C.TRACK_TYPE_TEXT, trackIndex)
            val subtitle = Parsers.parseSubtitleTrack(trackIndex, track)
            subtitle?.toString() ?: ""
        }

    @JavascriptInterface
    override fun getDuration(): Int =
        runBlocking(handlerDispatcher.immediate) { exoPlayerView.duration }

    @JavascriptInterface
    override fun getSubtitles(): String =
        runBlocking(handlerDispatcher.immediate) {
            val exoPlayer = exoPlayerView.exoPlayer
            val tracks = mutableListOf<Format>().apply {
                for (i in 0 until exoPlayer.getTracks(exoPlayer.getRendererIndex(C.TRACK_TYPE_TEXT)).size) {
                    add(exoPlayer.getTrackFormat(C.TRACK_TYPE_TEXT, i))
                }
            }
            Parsers.parseSubtitleTracks(tracks)
        }

    @JavascriptInterface
    override fun getVideoHeight(): Int =
        runBlocking(handlerDispatcher.immediate) { exoPlayerView.videoHeight }

    @JavascriptInterface
    override fun getVideoWidth(): Int =
        runBlocking(handlerDispatcher.immediate) { exoPlayerView.videoWidth }

    @JavascriptInterface
    override fun getVideoDisplayMode(): Int =
        runBlocking(handlerDispatcher.immediate) { exoPlayerView.scaleType }

    @JavascriptInterface
    override fun hideSubtitle() {
        // Uses the same view call as showSubtitleTrack, but with -1 in place of a track index.
        mainHandler.post { exoPlayerView.setSelectedTrack(C.TRACK_TYPE_TEXT, -1) }
    }

    @JavascriptInterface
    override fun reset() {
        state = State.NONE
        LogInstrumentation.v(LOG_TAG, "Reset is called.")
        // Unlike stop, this neither clears the view nor sends an event, and it leaves any pending
        // start position in place.
        mainHandler.post { exoPlayerView.mediaSourceFactory = null }
    }

    @JavascriptInterface
    override fun seekTo(position: Int) {
        // Unlike play(timeInMillis), the position is passed on without clamping.
        mainHandler.post { exoPlayerView.seekTo(position) }
    }

    @JavascriptInterface
    override fun setAudioTrack(trackIndex: Int) {
        mainHandler.post {
            exoPlayerView.exoPlayer.selectTrack(C.TRACK_TYPE_AUDIO, trackIndex)
        }
    }

    @JavascriptInterface
    override fun setSpeed(speed: Float) {
        mainHandler.post { applySpeed(this, speed) }
    }

    @JavascriptInterface
    override fun setVolume(volume: Float) {
        mainHandler.post { applyVolume(this, volume) }
    }

    @JavascriptInterface
    override fun setVideoDisplayMode(mode: Int) {
        mainHandler.post { applyDisplayMode(this, mode) }
    }

    @JavascriptInterface
    override fun showSubtitle(trackIndex: Int) {
        mainHandler.post { showSubtitleTrack(this, trackIndex) }
    }

    @JavascriptInterface
    override fun stop() {
        // A paused READY that comes later is reported as "stopped", and stopPlayback also sends
        // its own "stopped" event.
        state = State.STOP
        mainHandler.post { stopPlayback(this) }
    }
    /*
#endregion
*/
    private val userAgent: String = Util.getUserAgent(exoPlayerView.context, APPLICATION_NAME)

    private val exoPlayerListener: Player.Listener = object : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            // For example, READY with playWhenReady false while state is LOAD returns without an
            // event; under STOP it sends "stopped", otherwise "paused".
            val eventState = when (playbackState) {
                Player.STATE_IDLE -> "stopped"
                Player.STATE_BUFFERING -> "buffering"
                Player.STATE_READY -> {
                    if (exoPlayerView.exoPlayer.playWhenReady) {
                        "playing"
                    } else {
                        when (state) {
                            State.LOAD -> {
                                LogInstrumentation.d(LOG_TAG, "Ignoring pause event while loading the video.")
                                return
                            }
                            State.STOP -> {
                                LogInstrumentation.d(LOG_TAG, "Ignoring pause event while stopping the video.")
                                "stopped"
                            }
                            else -> {
                                LogInstrumentation.d(LOG_TAG, "Pause the video.")
                                "paused"
                            }
                        }
                    }
                }
                Player.STATE_ENDED -> "stopped"
                else -> "stopped"
            }

            val event = PlayerEvent(PlayerEvent.EventType.StateChange).apply {
                this.state = eventState
            }
            dispatchEvent(event)

            // An ended stream sends two events: first the "stopped" state change, then Complete.
            if (playbackState == Player.STATE_ENDED) {
                val complete = PlayerEvent(PlayerEvent.EventType.Complete)
                dispatchEvent(complete)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // REMOTE is grouped with UNEXPECTED, and any PlaybackException that is not an
            // ExoPlaybackException is reported as UNEXPECTED too.
            val errorType = if (error is ExoPlaybackException) {
                when (error.type) {
                    ExoPlaybackException.TYPE_SOURCE -> "SOURCE"
                    ExoPlaybackException.TYPE_RENDERER -> "RENDERER"
                    ExoPlaybackException.TYPE_UNEXPECTED, ExoPlaybackException.TYPE_REMOTE -> "UNEXPECTED"
                    else -> "MEDIA_ERROR_UNKNOWN"
                }
            } else {
                "UNEXPECTED"
            }
            val event = PlayerEvent(PlayerEvent.EventType.Error).apply {
                this.errorType = errorType
                // The message is the exception's toString, so it holds the class name as well as
                // the message text.
                errorMessage = error.toString()
            }
            dispatchEvent(event)
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so exoPlayerListener must be declared above
     * this block or a null listener would be added.
     */
    init {
        exoPlayerView.threadSafe = true
        exoPlayerView.addListener(exoPlayerListener)
    }

    /**
     * Runs on the caller's thread and touches only local builders; the view is changed only in the
     * posted applyMediaSource.
     */
    private fun setMediaSource(source: MediaSource) {
        val drmConfig = buildDrm(source)

        val mediaBuilder = MediaSourceBuilder(source.url).apply {
            // -1 is a default that the protocol match below can replace.
            contentType = -1
            threadSafe = true
            drmConfig?.let { this.drmConfig = it }
        }

        // ExoPlayer content type codes; -1 lets the type be inferred from the URL
        when (source.protocol.lowercase()) {
            "dash" -> mediaBuilder.contentType = 0
            "hls" -> mediaBuilder.contentType = 2
            "progressive" -> mediaBuilder.contentType = 4
            "smooth-streaming" -> mediaBuilder.contentType = 1
            else -> mediaBuilder.contentType = -1
        }

        // Each external subtitle is copied into a SubtitleSpec, in list order.
        source.externalSubtitleList.forEach {
            mediaBuilder.subtitles.add(SubtitleSpec(it.url, it.mimeType, it.language))
        }
        mainHandler.post { applyMediaSource(this, mediaBuilder) }
    }

    companion object {

        private const val LOG_TAG = "ExoPlayer"
        private const val APPLICATION_NAME = "XDK4"

        private fun applySpeed(player: ExoPlayer, speed: Float) {
            // Only the speed is given, so pitch keeps the PlaybackParameters default.
            player.exoPlayerView.exoPlayer.playbackParameters = PlaybackParameters(speed)
        }

        private fun applyVolume(player: ExoPlayer, volume: Float) {
            player.exoPlayerView.volume = volume
        }

        private fun applyLayoutParams(player: ExoPlayer, layoutParams: FrameLayout.LayoutParams)  {
            player.exoPlayerView.layoutParams = layoutParams
        }

        private fun applyDisplayMode(player: ExoPlayer, mode: Int) {
            player.exoPlayerView.scaleType = mode
        }

        private fun showSubtitleTrack(player: ExoPlayer, trackIndex: Int) {
            player.exoPlayerView.setSelectedTrack(C.TRACK_TYPE_TEXT, trackIndex)
        }

        private fun stopPlayback(player: ExoPlayer) {
            // Clears the view, drops the pending start position and reports "stopped", whatever
            // the listener later reports.
            player.exoPlayerView.clear()
            player.playbackTimeInMillis = 0
            val event = PlayerEvent(PlayerEvent.EventType.StateChange).apply { this.state = "stopped" }
            player.dispatchEvent(event)
        }

        private fun applyMediaSource(player: ExoPlayer, builder: MediaSourceBuilder) {
            // The playlist copies the builder's threadSafe flag, and the item gets the URL, stream
            // keys and a live target offset.
            val playlist = player.exoPlayerView.createPlaylist().apply {
                threadSafe = builder.threadSafe
            }
            val item = MediaItem.Builder()
                .setUri(builder.url)
                .setStreamKeys(builder.streamKeys)
                .setLiveConfiguration(MediaItem.LiveConfiguration.Builder()
                    .setTargetOffsetMs(builder.targetOffsetMs)
                    .build())

            builder.drmConfig?.let {
                // No key set id is used and the license URI given is not forced, so a license URI
                // from the stream itself can still be used.
                item.setDrmConfiguration(
                    MediaItem.DrmConfiguration.Builder(it.uuid)
                        .setLicenseUri(it.licenseUri)
                        .setKeySetId(null)
                        .setMultiSession(it.multiSession)
                        .setForceDefaultLicenseUri(false)
                        .setLicenseRequestHeaders(it.licenseRequestHeaders)
                        .build()
                )
            }

            item.setSubtitleConfigurations(
                builder.subtitles.map {
                    // Every external subtitle gets the default selection flag, and its language is
                    // used as the label.
                    MediaItem.SubtitleConfiguration.Builder(Uri.parse(it.url))
                        .setMimeType(it.mimeType)
                        .setLabel(it.language)
                        .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                        .build()
                }
            )

            var contentType = builder.contentType
            // Inferred from the extension of the last path segment, e.g. "/live/master.m3u8" gives HLS. A URL with
            // no path gives "", which matches no known type.
            if (contentType == -1) {
                val uri: Uri? = Uri.parse(builder.url)
                contentType = Util.inferContentTypeForExtension((uri?.lastPathSegment ?: "").substringAfterLast('.', ""))
            }

            // For example, contentType 2 from "hls" gives the HLS MIME type; the progressive code
            // 4 gives no adaptive MIME type.
            item.setMimeType(Util.getAdaptiveMimeTypeForContentType(contentType))

            playlist.items.add(item.build())
            // When the playlist has no wrapper, the item is built but nothing is reloaded.
            playlist.wrapper?.let {
                it.mediaSourceFactory = playlist
                it.reload()
            }
        }

        private fun reloadMedia(player: ExoPlayer) {
            // After reload, a position above 0 is sought and played once and then cleared; at 0
            // the media stays paused until play is called, e.g. play(30000) before load gives a
            // start at 30000.
            player.exoPlayerView.apply {
                reload()
                if (player.playbackTimeInMillis > 0) {
                    seekTo(player.playbackTimeInMillis)
                    start()
                    player.playbackTimeInMillis = 0
                } else {
                    pause()
                }
            }
        }
    }
}
