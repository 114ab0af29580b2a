/*
 * Runs the video player screen. It builds the Brightcove video view, wires a PlayerMediaController
 * and the on-screen buttons, and drives them from the view model's playerViewState flow, which
 * several coroutines collect independently. Player events feed data back to the view model, such
 * as duration, bandwidth and watch position. They also drive local fields that order the start of
 * playback: didSetVideo records the saved offset, the first progress event seeks to it with ads
 * disabled, and didSeekTo re-enables ads and starts playback. IMA ads are set up once, when state
 * first allows them, and their events show or hide the ad views.
 */
package tv.accedo.elevate.feature.player.brightcove

import adsetup.AdsComponentBuilder

import ads.AdsComponent

import adui.AdContainer

import analytics.EventCategory

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.media.MediaRouteSelector

import com.brightcove.ima.BaseIMAComponent
import com.brightcove.player.display.ExoPlayerVideoDisplayComponent
import com.brightcove.player.edge.OfflineStoreManager
import com.brightcove.player.event.Event
import com.brightcove.player.pictureinpicture.PictureInPictureManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.UiElement
import com.google.android.gms.cast.CastMediaControlIntent
import com.newrelic.videoagent.core.NewRelicVideoAgent

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import logging.Logger

import player.BasePlayerActivity
import player.PlayerMediaController
import player.PlayerViewModel
import player.PlayerViewState
import player.millis

import screens.Screen

import strings.StringResourceProvider
import strings.getLocalizedString

import subtitles.SubtitleLanguage

import tv.accedo.elevate.domain.model.EpisodeMedia
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.copyWithWatchedPosition
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.elevate.feature.player.core.TrackSelectionDialog
import tv.accedo.vdk.chromecast.CastOptionsProvider

import app.device.VolumeController

class PlayerActivity : BasePlayerActivity(), Screen {
    private val viewModel: PlayerViewModel by viewModels()
    /**
     * Handler on the main looper, passed to the bandwidth meter so its listener callbacks are
     * delivered on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * [ImaSdkFactory] instance for creating SDK-level IMA objects.
     */
    private val imaSdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()
    private lateinit var adDisplayContainerGroup: ViewGroup
    private lateinit var nextEpisodeLayout: ViewGroup
    private lateinit var skipIntroButton: PlayerButton
    private lateinit var nextEpisodeButton: PlayerButton
    private lateinit var nextEpisodeCancelButton: PlayerButton
    private lateinit var adHeaderControls: PlayerTopControlsView
    private lateinit var posterImageView: ImageView

    private lateinit var trackSelectionDialog: TrackSelectionDialog

    @Inject
    lateinit var dispatcherIO: CoroutineDispatcher
    /**
     * Null until setupAds builds the ads component; playNextEpisode resets ads only when this is
     * non-null.
     */
    private var adsManager: AdsComponent? = null
    private var adPlaybackActive: Boolean = false
    /**
     * Guards setupAds, which runs on every state emission, so the ad listeners and the
     * AdsComponent are created at most once per activity.
     */
    private var adListenersRegistered: Boolean = false
    private lateinit var extraControlsView: ComposeView
    /**
     * True from seekToInitialOffset until the next didSeekTo event; while it is true, ads stay
     * disabled on the playback controller.
     */
    private var initialOffsetPending: Boolean = false
    /**
     * -1 means no seek is waiting. didSetVideo stores the state's initialOffset here, and the
     * first progress event consumes it and resets it to -1.
     */
    private var pendingInitialOffset: Long = -1L

    /**
     * Released through NewRelicVideoAgent in onDestroy, but only when non-null.
     */
    private var trackerId: Int? = null
    private lateinit var pipManager: PictureInPictureManager

    @Inject
    lateinit var deviceType: DeviceType

    @Inject
    lateinit var appConfig: ApplicationConfiguration

    @Inject
    lateinit var volumeController: VolumeController

    @Inject
    lateinit var stringResourceProvider: StringResourceProvider

    /**
     * The content view and baseVideoView are set before super.onCreate, so the video view already
     * exists when BasePlayerActivity.onCreate runs.
     */
    override fun onCreate(bundle: Bundle?) {
        setContentView(R.layout.activity_player)
        baseVideoView = findViewById(R.id.video_view)

        super.onCreate(bundle)

        // The view shares the view model's emitter, so events from the video view reach listeners
        // registered on viewModel.eventEmitter, as in setupAds.
        baseVideoView.setEventEmitter(viewModel.eventEmitter)
        baseVideoView.setStreamConcurrencyEnabled(true)

        // Find on-screen controls
        skipIntroButton = findViewById(R.id.skip_intro_button)
        skipIntroButton.setText(stringResourceProvider.getString(R.string.skip_intro))
        nextEpisodeLayout = findViewById(R.id.next_up_layout)
        nextEpisodeCancelButton = nextEpisodeLayout.findViewById(R.id.next_up_cancel_button)
        nextEpisodeCancelButton.setText(stringResourceProvider.getString(R.string.cancel))
        nextEpisodeCancelButton.setOnClickListener { viewModel.onNextEpisodeCancelClick() }

        nextEpisodeButton = nextEpisodeLayout.findViewById(R.id.next_up_button)
        nextEpisodeButton.setIsAccent(true)
        nextEpisodeButton.setOnClickListener { playNextEpisode() }

        trackSelectionDialog = findViewById(R.id.track_selection_dialog)
        adDisplayContainerGroup = findViewById(R.id.ad_display_container_group)
        adHeaderControls = findViewById(R.id.ad_header_controls)
        extraControlsView = findViewById(R.id.extra_controls_view)
        posterImageView = findViewById(R.id.poster_image_view)
        val composeView = extraControlsView
        // The composable gets both the view model and the ComposeView that hosts it.
        composeView.setContent {
            ExtraControls(viewModel, composeView)
        }

        val mediaController = PlayerMediaController(
            baseVideoView,
            findViewById<ParentalRatingsView>(R.id.parental_ratings_view),
            appConfig.player,
            dispatcherIO,
            volumeController,
        )
        baseVideoView?.setMediaController(mediaController)

        // Register activity for Picture-in-Picture support
        pipManager = PictureInPictureManager.getInstance()
        pipManager.registerActivity(this, baseVideoView)
        pipManager.setOnUserLeaveEnabled(true)

        // The controller's back, track and cast buttons call back into this activity.
        mediaController.onBackClick = this::onBackClick
        mediaController.showTrackSelectors = this::showTrackSelectionDialog
        mediaController.showCastPickers = this::showCastPicker

        // onOffsetChanged is not involved here; the same configuration is emitted again when the
        // activity leaves picture-in-picture.
        val config = mutableMapOf<String, Any>(
            "seekDefaultLong" to 10000L,
        )

        baseVideoView.eventEmitter.emit("seekControllerConfiguration", config)

        // Initialize full screen mode
        setupFullscreenImmersive()

        // The display may not be an ExoPlayer component, so both this call and the bandwidth-meter
        // hookup in didSetVideo use null-safe calls.
        val videoDisplay = baseVideoView.videoDisplay as ExoPlayerVideoDisplayComponent?
        videoDisplay?.setMediaStore(OfflineStoreManager.getInstance(this))

        // Each collector runs in its own lifecycleScope coroutine, so every playerViewState
        // emission reaches each of these handlers separately.
        lifecycleScope.launch {
            viewModel.playerViewState.collect { state -> applyClosedCaptions(state) }
        }

        lifecycleScope.launch {
            // setupAds runs on every emission but does work only the first time state has
            // adsAvailable set and adFree unset.
            viewModel.playerViewState.collect { setupAds(mediaController) }
        }

        lifecycleScope.launch {
            // The click listener is replaced on each emission, so a click seeks to the latest
            // skipIntroPosition and then hides the button.
            viewModel.playerViewState.collect { state ->
                skipIntroButton.setOnClickListener {
                    baseVideoView.seekTo(state.skipIntroPosition)
                    skipIntroButton.visibility = View.GONE
                }
            }
        }

        lifecycleScope.launch {
            viewModel.playerViewState.collect { state -> applyMediaControllerVisibility(state) }
        }

        lifecycleScope.launch {
            // Margins are recomputed on every emission from the current isIMAPlaying value.
            viewModel.playerViewState.collect { applyBottomMarginForControls(skipIntroButton, nextEpisodeLayout) }
        }

        // A media that can't be played shows the error card: its action looks it up again, its
        // close button leaves the player.
        val errorView = findViewById<PlayerErrorView>(R.id.player_error_view)
        errorView.errorActionListener = { viewModel.retry() }
        errorView.dismissActionListener = { finish() }
        lifecycleScope.launch {
            viewModel.playerViewState.collect { state ->
                state.error?.let { errorView.errorCode = it }
                errorView.visibility = if (state.error != null) View.VISIBLE else View.GONE
            }
        }

        // Keep the default video still from being shown
        baseVideoView.eventEmitter.on("setVideoStill") { e -> e.preventDefault() }

        // This custom event closes the player.
        baseVideoView.eventEmitter.on("selvizoFinishVideoView") { finish() }

        // Event listeners
        baseVideoView.eventEmitter.apply {
            // Fires when a new video is set on the view, including after playNextEpisode changes
            // the current media.
            on("didSetVideo") {
                Logger.debug("DID_SET_VIDEO")
                // A saved position is sought on the first progress event
                pendingInitialOffset = viewModel.playerViewState.value.initialOffset
                val headers = viewModel.streamConcurrencyRequestHeaders.value
                // Stream concurrency headers are applied only when the view model has a non-empty
                // set, and the sessions listener is left empty.
                if (!headers.isNullOrEmpty()) {
                    baseVideoView.setStreamConcurrencyRequestHeaders(headers)
                    baseVideoView.setStreamConcurrencySessionsListener { }
                }
                // Listen on bandwidth meter if available
                videoDisplay?.bandwidthMeter?.addEventListener(
                    mainHandler,
                    viewModel.bandwidthListener,
                )
            }
            // The duration arrives as an Int property and is widened to Long before reaching the
            // view model.
            on("videoDurationChanged") { event ->
                event.properties[Event.VIDEO_DURATION]?.let { videoDuration ->
                    viewModel.setVideoDuration((videoDuration as Int).toLong())
                }
            }
            on("didSeekTo") {
                // Only the seek started by seekToInitialOffset passes this check; user seeks leave
                // the ad setting and playback untouched.
                if (initialOffsetPending) {
                    Logger.debug("Done applying initial offset")
                    initialOffsetPending = false
                    baseVideoView.playbackController.setAdsDisabled(false)
                    baseVideoView.start()
                }
            }
            on("progress") { e ->
                if (pendingInitialOffset != -1L) {
                    Logger.debug("Seeking to pending initial offset $pendingInitialOffset")
                    seekToInitialOffset(pendingInitialOffset)
                    pendingInitialOffset = -1L
                }
                val position = e.millis
                val nextUpMedia = viewModel.playerViewState.value.nextUpMedia
                // The countdown runs only while the countdown is enabled, the video is playing and
                // a next item exists; otherwise the layout keeps its last visibility.
                if (viewModel.playerViewState.value.nextEpisodeCountdownEnabled && baseVideoView.isPlaying && nextUpMedia != null) {
                    val positionMillis = position.toLong()
                    if (!nextUpMedia.canSkipToNextMedia(positionMillis)) {
                        nextEpisodeLayout.visibility = View.GONE
                    } else {
                        // Long division truncates toward zero. With startNextEpisodeOffset 600000
                        // and position 592500, the gap is 7500 ms, so 7 is shown. Positions up to
                        // 999 ms before or after the offset give 0.
                        val timeToNextMedia = (nextUpMedia.startNextEpisodeOffset - positionMillis) / 1000
                        if (timeToNextMedia == 0L) {
                            // A zero value switches media immediately, without waiting for a
                            // click.
                            playNextEpisode()
                        } else {
                            nextEpisodeLayout.visibility = View.VISIBLE
                            val resources = stringResourceProvider.context.resources
                            nextEpisodeButton.setText(
                                getLocalizedString(
                                    resources,
                                    stringResourceProvider.language,
                                    R.string.next_episode_in_seconds,
                                    timeToNextMedia,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    private fun onBackClick() {
        finish()
    }

    /**
     * Turns Brightcove captions on or off, then selects a track only when subtitles are on and a
     * real language is chosen. subtitlesTracks pairs a caption source with its format.
     */
    private fun applyClosedCaptions(state: PlayerViewState) {
        // Apply Brightcove closed captions
        baseVideoView.setClosedCaptioningEnabled(state.subtitlesEnabled)
        if (state.subtitlesEnabled) {
            val noneLanguage = SubtitleLanguage.None.code
            val selectedLanguage = state.selectedSubtitlesLanguage
            if (selectedLanguage != noneLanguage) {
                // Matches on the format's language, ignoring case. With no matching track, the
                // method returns before anything is selected.
                val track = state.subtitlesTracks.firstOrNull {
                    it.second.language().equals(selectedLanguage, ignoreCase = true)
                } ?: return
                val captionSource = track.first
                val captionFormat = track.second
                val properties = LinkedHashMap<String, Any>()
                // Captions embedded in the Brightcove stream need no separate loading
                if (captionSource.isNotEmpty() && !captionSource.startsWith("brightcove://")) {
                    // Sources outside the stream are fetched from their URI in the format's type.
                    // An empty source is neither loaded nor skipped from selection.
                    baseVideoView.closedCaptioningController.loadCaptionsService.loadCaptions(
                        Uri.parse(captionSource),
                        captionFormat.type(),
                    )
                }
                properties["captionFormat"] = captionFormat
                properties["captionUri"] = captionSource
                // The selection event is emitted for every matched track, whether or not captions
                // were loaded above.
                baseVideoView.eventEmitter.emit("selectClosedCaptionTrack", properties)
            }
        }
    }

    /**
     * Nothing happens when the view's controller is not a PlayerMediaController.
     */
    private fun applyMediaControllerVisibility(state: PlayerViewState) {
        // Apply media controller visibility
        val mediaController = baseVideoView.brightcoveMediaController as? PlayerMediaController
        if (mediaController != null) {
            if (state.mediaControllerVisible) {
                mediaController.overlayVisible = true
                mediaController.overlayView?.visibility = View.VISIBLE
            } else {
                mediaController.overlayVisible = false
                mediaController.overlayView?.visibility = View.GONE
            }
        }
    }

    private fun setupAds(mediaController: PlayerMediaController) {
        val state = viewModel.playerViewState.value
        // Ads are set up only when the user is not ad-free and the state reports ads available.
        // The flag is set first, so a later emission cannot register the listeners a second time.
        if (!adListenersRegistered && !state.adFree && state.adsAvailable) {
            adListenersRegistered = true
            // When an ad starts, the ad views are shown, content is paused and the content
            // position is saved through the view model.
            viewModel.eventEmitter.on("adStarted") {
                Logger.debug("AD_STARTED")
                adDisplayContainerGroup.visibility = View.VISIBLE
                adHeaderControls.visibility = View.VISIBLE
                baseVideoView.pause()
                viewModel.saveWatchPosition(baseVideoView.currentPositionLong, baseVideoView.durationLong)
            }
            // Completion, playback failure and error all end the ad the same way, by restoring the
            // content UI and restarting playback.
            viewModel.eventEmitter.on("adCompleted") { onAdFinished(mediaController) }
            viewModel.eventEmitter.on("didFailToPlayAd") { onAdFinished(mediaController) }
            viewModel.eventEmitter.on("adError") { onAdFinished(mediaController) }
            viewModel.eventEmitter.on("adsRequestForVideo") { event -> viewModel.onAdsRequested(event) }

            // Only the ad attribution element is requested in the IMA ad UI.
            val adsRenderingSettings = imaSdkFactory.createAdsRenderingSettings()
            val uiElements = LinkedHashSet<UiElement>()
            uiElements.add(UiElement.AD_ATTRIBUTION)
            adsRenderingSettings.setUiElements(uiElements)

            val builder = AdsComponentBuilder(viewModel.eventEmitter, baseVideoView)
            builder.adRulesEnabled = true
            // Ads render inside adDisplayContainerGroup, which the ad listeners show and hide.
            builder.adDisplayContainer = AdContainer(adDisplayContainerGroup)

            // Keep only the ad content types the player can handle
            val mimeTypes = adsRenderingSettings.mimeTypes
            var supportedMimeTypes = ArrayList<String>()
            if (mimeTypes != null) {
                for (mimeType in mimeTypes) {
                    // Types outside these four are logged and dropped. For example, a list of
                    // video/mp4 and video/3gpp keeps only video/mp4.
                    if (listOf("application/dash+xml", "application/x-mpegURL", "video/mp4", "video/webm").contains(mimeType)) {
                        supportedMimeTypes.add(mimeType)
                        continue
                    }
                    Log.e(
                        BaseIMAComponent.TAG,
                        "Found an unsupported ad content type: " + mimeType +
                            ": this content type is not playable on this platform",
                    )
                }
                // If filtering leaves nothing, the list falls back to video/mp4 and video/webm. A
                // null list from the settings gets the same fallback below.
                if (supportedMimeTypes.isEmpty()) {
                    Log.w(
                        BaseIMAComponent.TAG,
                        "User-supplied list of content types was empty or unusable. The IMA plugin will try to use an internal list of supported progressive content types: " +
                            listOf("video/mp4", "video/webm").toString(),
                    )
                    supportedMimeTypes.addAll(listOf("video/mp4", "video/webm"))
                }
            } else {
                supportedMimeTypes = ArrayList(listOf("video/mp4", "video/webm"))
            }
            adsRenderingSettings.mimeTypes = supportedMimeTypes
            builder.adsRenderingSettings = adsRenderingSettings
            // The component is stored so playNextEpisode can stop and reset ads before switching
            // media.
            adsManager = AdsComponent(builder)
        }
    }

    /**
     * Pauses playback and hides the controller before showing the dialog; the dialog's first
     * callback starts playback again.
     */
    private fun showTrackSelectionDialog() {
        baseVideoView.pause()
        baseVideoView.onControllerHide()
        val dialog = trackSelectionDialog
        val selectedQualityIndex = viewModel.playerViewState.value.selectedQualityIndex
        val state = viewModel.playerViewState.value
        // The subtitle index stays 0 when subtitles are off or the selected language is not among
        // the options. For example, selecting "fr" from options "en" and "fr" gives 1.
        var selectedSubtitleIndex = 0
        if (state.subtitlesEnabled) {
            val index = state.subtitleOptions.indexOfFirst { it.language == state.selectedSubtitlesLanguage }
            if (index != -1) {
                selectedSubtitleIndex = index
            }
        }
        TrackSelectionDialog.configure(
            dialog,
            selectedQualityIndex,
            selectedSubtitleIndex,
            viewModel.playerViewState.value.qualityOptions,
            viewModel.playerViewState.value.subtitleOptions,
            { baseVideoView.start() },
            { index -> viewModel.selectQuality(index) },
            { index -> viewModel.selectSubtitle(index) },
        )
        trackSelectionDialog.refreshDialogView()
        // Recorded as a player analytics event each time the dialog opens.
        viewModel.trackEvent("subtitles.click", EventCategory.PLAYER)
    }

    /**
     * Opens the cast device chooser for the cast receiver of the cast options.
     */
    private fun showCastPicker() {
        // The view model is told first; the chooser then lists only routes that support the
        // receiver app id from CastOptionsProvider.
        viewModel.showCastPicker()
        val receiverId = CastOptionsProvider().getReceiverAppId(this)
        val chooser = MediaRouteChooserDialogFragment()
        chooser.routeSelector = MediaRouteSelector.Builder()
            .addControlCategory(CastMediaControlIntent.categoryForCast(receiverId))
            .build()
        chooser.show(supportFragmentManager, "cast_chooser")
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tracker is released only when an id was set.
        trackerId?.let { NewRelicVideoAgent.getInstance().releaseTracker(it) }

        // Unregister activity from Picture-in-Picture manager
        pipManager.unregisterActivity(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val eventEmitter = baseVideoView.eventEmitter
        val supportActionBar = supportActionBar
        // Only portrait and landscape emit fullscreen events; any other orientation value leaves
        // fullscreen and the action bar unchanged.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                eventEmitter.emit("exitFullScreen")
                supportActionBar?.show()
            }

            Configuration.ORIENTATION_LANDSCAPE -> {
                eventEmitter.emit("enterFullScreen")
                supportActionBar?.hide()
            }
        }
    }

    /**
     * Enables full screen immersive mode and hides the system UI
     */
    private fun setupFullscreenImmersive() {
        // Content is laid out behind the system bars, which are then hidden and painted black.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val window = window
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Hide the system bars and show them transiently on swipe
        insetsController.hide(7)
        insetsController.setSystemBarsBehavior(2)
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
        // The screen stays in landscape but may flip between the two landscape directions with the
        // sensor. onResume and the exit from picture-in-picture call this method again.
        requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    /**
     * Shared by every ad-ending event. It hides the controller overlay, the ad header and the ad
     * container, then resumes content.
     */
    private fun onAdFinished(mediaController: PlayerMediaController) {
        mediaController.overlayVisible = false
        mediaController.overlayView?.visibility = View.GONE
        adHeaderControls.visibility = View.GONE
        adDisplayContainerGroup.visibility = View.GONE
        baseVideoView.start()
    }

    private fun playNextEpisode() {
        // Stop any running ad and reset the ads manager before switching media
        val adsComponent = adsManager
        if (adsComponent != null) {
            val adPlayer = adsComponent.adPlayer
            if (adPlayer != null) {
                val currentAd = adPlayer.currentAdMediaInfo
                adPlayer.stopAd(currentAd ?: adPlayer.loadedAdMediaInfo)
            }
            adsComponent.adsAllowed = false
            val manager = adsComponent.manager
            if (manager != null) {
                manager.destroy()
                adsComponent.manager?.init(adsComponent.renderingSettings)
                adsComponent.state = 4
            }
            adsComponent.restart()
            adsComponent.adsAllowed = true
        }
        nextEpisodeLayout.visibility = View.GONE
        baseVideoView.pause()
        // The view model's current media moves to next(), and the player reacts to that change.
        // With no current or next media, playback simply stays paused.
        val currentMedia = viewModel.currentMedia
        val media = currentMedia.value
        if (media != null) {
            val nextMedia = media.next()
            if (nextMedia != null) {
                currentMedia.value =
                    if (nextMedia is EpisodeMedia) nextMedia.copyWithWatchedPosition(0L) else nextMedia
            }
        }
    }

    /**
     * Pairs with the didSeekTo listener, which clears the pending flag, re-enables ads and starts
     * playback once the seek lands.
     */
    private fun seekToInitialOffset(offset: Long) {
        // Ads stay disabled until the seek to the initial offset completes
        initialOffsetPending = true
        baseVideoView.playbackController.setAdsDisabled(true)
        baseVideoView.seekTo(offset)
    }

    /**
     * Applies bottom margin to player controls to account for the bottom space used by ads UI.
     * This prevents controls from overlapping with ad content.
     */
    private fun applyBottomMarginForControls(vararg viewsToAdjust: View) {
        // While an IMA ad plays, space is reserved for its UI: 112 dp on tablets and 32 dp
        // otherwise, converted to pixels; for example, 32 dp at density 2.0 gives 64 px. Otherwise
        // the space is 0.
        val adUiBottomSpaceRequired =
            if (viewModel.playerViewState.value.isIMAPlaying) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (deviceType.isTablet()) 112f else 32f,
                    baseVideoView.resources.displayMetrics,
                ).toInt()
            } else {
                0
            }

        viewsToAdjust.forEach { view ->
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // The bottom margin becomes the view's left margin plus the ad space. For example, a
            // left margin of 16 px and 64 px of ad space gives 80 px; with no ad, it equals the
            // left margin.
            layoutParams.bottomMargin = layoutParams.leftMargin + adUiBottomSpaceRequired
            view.layoutParams = layoutParams
        }
    }

    /**
     * Volume keys show the media controls and adjust volume through VolumeController. Every key
     * then goes to the default handling, whose result is returned.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean =
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN,
            KeyEvent.KEYCODE_VOLUME_UP,
            -> {
                baseVideoView.eventEmitter.emit("showMediaControls")
                volumeController.adjustVolume()
                super.onKeyDown(keyCode, event)
            }

            else -> super.onKeyDown(keyCode, event)
        }

    override fun onPause() {
        super.onPause()
        // The position and duration are saved on every pause, so leaving the screen keeps the
        // watch position.
        saveCurrentPosition()
    }

    private fun saveCurrentPosition() {
        val currentPosition = baseVideoView.currentPositionLong
        val totalDuration = baseVideoView.durationLong

        viewModel.saveWatchPosition(currentPosition, totalDuration)
    }

    override fun onResume() {
        super.onResume()
        // Immersive mode and landscape orientation are applied again each time the activity
        // resumes.
        setupFullscreenImmersive()
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The picture-in-picture manager is told of every mode change. On leaving
        // picture-in-picture, immersive mode is restored and the seek configuration from onCreate
        // is emitted again.
        pipManager.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (!isInPictureInPictureMode) {
            setupFullscreenImmersive()

            val config = mutableMapOf<String, Any>(
                "seekDefaultLong" to 10000L,
            )

            baseVideoView.eventEmitter.emit("seekControllerConfiguration", config)
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        // Check if picture-in-Picture feature is supported
        if (packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            pipManager.onUserLeaveHint()
        } else {
            Logger.warn("Skipping Picture-in-Picture mode: device does not support it")
        }
    }
}
