/*
 * Runs an ExoPlayer playback screen. It builds the player when the view is created, waits for the
 * view model's config and media flows, then builds a media source with optional IMA ads and DRM
 * headers and starts playback at a resume position. Player, ad and track-selector callbacks all
 * land on this one fragment, which turns them into PlayerStateEvent dispatches for PlayerUiManager
 * and into state-change events for the optional JS bridge. Three coroutine jobs (progress,
 * bookmarks and ad countdown) start and stop on playback and ad events, and flags carry state
 * between those callbacks. cleanup stops the jobs, releases the player and resets most flags.
 */
package tv.accedo.xdk.app.media3exo.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.ui.PlayerView
import app.device.NetworkMonitor
import com.airbnb.lottie.LottieAnimationView
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.android.material.snackbar.Snackbar
import com.google.common.collect.ImmutableSet
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.videoagent.core.NRVideo
import com.newrelic.videoagent.core.NRVideoPlayerConfiguration
import com.newrelic.videoagent.core.NewRelicVideoAgent
import dagger.hilt.android.AndroidEntryPoint
import java.util.LinkedHashSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import tv.accedo.xdk.app.R
import tv.accedo.xdk.app.getLocalizedString
import tv.accedo.xdk.app.setKeepScreenOn
import tv.accedo.xdk.app.media3exo.ExoMediaSourceBuilder
import tv.accedo.xdk.app.media3exo.jsbridge.IJsBridge
import tv.accedo.xdk.app.media3exo.jsbridge.JsEvent
import tv.accedo.xdk.app.media3exo.jsbridge.PlayerEvent
import tv.accedo.xdk.app.media3exo.model.AccedoControlConfig
import tv.accedo.xdk.app.media3exo.ui.PlaybackControlsManager.MediaControlsUserAction
import tv.accedo.xdk.app.media3exo.ui.PlayerUiManager.PlayerStateEvent
import tv.accedo.xdk.app.media3exo.viewmodel.ConfigDataState
import tv.accedo.xdk.app.media3exo.viewmodel.MediaFetchErrorType
import tv.accedo.xdk.app.media3exo.viewmodel.MediaState
import tv.accedo.xdk.app.media3exo.viewmodel.PlayerViewModel
import tv.accedo.xdk.ext.device.android.shared.NetworkConnectionManager

/**
 * Implements five listener interfaces, so the player, the ads loader, PlaybackControlsManager and
 * TrackSelectionManager all call back into this instance. initPlayer and prepareAdsLoader register
 * `this` for each of them.
 */
@AndroidEntryPoint
class ExoPlayerFragment : Hilt_ExoPlayerFragment(), Player.Listener, AdEvent.AdEventListener,
    AdErrorEvent.AdErrorListener, PlaybackControlsManager.UserActionListener,
    TrackSelectionManager.Listener {
    private val LOG_TAG = "ExoPlayerFragment"
    private lateinit var exoPlayerView: PlayerView
    private lateinit var loadingView: LottieAnimationView
    /**
     * Assigned in initPlayer during onViewCreated, so any read before that throws
     * UninitializedPropertyAccessException. cleanup calls release() on it, and nothing in this
     * fragment builds a new one afterwards.
     */
    internal lateinit var player: ExoPlayer
    /**
     * Non-null while a progress loop has been launched. startPlayerProgressUpdates checks isActive
     * on it so that a second loop is not started alongside a running one.
     */
    private var playerProgressUpdateJob: Job? = null
    private lateinit var playerFragmentView: View
    private var contentEndEvent: Map<String, String> = buildMap { put("actionName", "CONTENT_END") }
    /**
     * Holds the id returned by NRVideo.addPlayer, narrowed to Int. It stays 0 until the first
     * preparePlayback, so an onDestroy before any media loads sends CONTENT_END and releases
     * tracker 0.
     */
    private var trackerId: Int = 0
    /**
     * Created in initPlayer. Every PlayerStateEvent from this fragment goes through its
     * dispatchEvent, including events from the flow collectors, which is why initPlayer runs
     * before they start.
     */
    internal lateinit var playerUiManager: PlayerUiManager
    /**
     * Holds the config, media and playback state flows. Many methods read their .value
     * synchronously, so their results follow the latest emission at the moment of the call.
     */
    private val playerViewModel: PlayerViewModel by viewModels()
    /**
     * Captured from isPlaying when the track selector opens. It defaults to true, so hiding the
     * selector calls play() unless a capture said otherwise.
     */
    private var shouldResumeContentAfterTrackChange = true
    /**
     * Set by calculateStartPosition when ads are enabled and there is a resume position. Cleared
     * by seekIfRequired once the deferred seek happens, when the content is live, or by cleanup.
     */
    private var isWaitingForPreRollToSeek = false
    /**
     * Set only by the network error branch of onPlayerError. The connectivity collector
     * re-prepares playback only while this is true and clears it before doing so.
     */
    private var isPlaybackStoppedByNetworkError = false
    /**
     * Created in onCreateView. Listening starts in onStart and stops in onDestroy.
     */
    private lateinit var networkConnectionManager: NetworkConnectionManager
    /**
     * Once true, progress updates report the duration instead of getCurrentPlayheadPosition().
     */
    private var hasReachedOutro = false
    /**
     * Becomes true when the next-episode countdown shows 0 seconds inside the outro. The next
     * progress tick past the outro end then stops the player and loads the next media instead of
     * only hiding the popup.
     */
    private var hasFinishedNextEpCountDown = false
    private lateinit var trackSelectionManager: TrackSelectionManager
    /**
     * Set by the WatchCredits action. While it is true, each progress tick hides the next-episode
     * popup. It is cleared by a backward seek, by loadNextMedia and by cleanup.
     */
    private var isNextEpPopupDismissedByUser = false
    private var bookmarkUpdateJob: Job? = null
    /**
     * Replaced on every preparePlayback, and release() is called on the previous instance first.
     */
    private var adsLoader: ImaAdsLoader? = null
    /**
     * Optional receiver of playback events. Every call on it uses ?., so events are dropped while
     * it is null.
     */
    private var jsBridge: IJsBridge? = null

    /**
     * Ticks once a second while an ad plays. It is started and cancelled from IMA STARTED, PAUSED
     * and RESUMED events and from the end of an ad break.
     */
    private var adPlaybackCountdownJob: Job? = null

    companion object {
        /**
         * Key in the fragment arguments. Its string value, possibly null, is passed unchanged to
         * verifyAndLoadPlayerConfig.
         */
        const val ARG_PLAYER_OPTIONS = "options"
    }

    /**
     * The same isPlaying-based toggle between pause() and play() is used by the PlayPause action
     * and by the media play/pause key.
     */
    private val adPlayButtonClickListener = View.OnClickListener {
        if (player.isPlaying) {
            player.pause()
        } else {
            player.play()
        }
    }

    /**
     * Only inflates the layout and looks up views. The player itself is built later, in
     * onViewCreated, from these references.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        playerFragmentView = inflater.inflate(R.layout.fragment_player, container, false)
        networkConnectionManager = NetworkMonitor(requireContext())
        exoPlayerView = playerFragmentView.findViewById(R.id.video_view)
        loadingView = playerFragmentView.findViewById(R.id.pb_loading)
        // The result of the super call is discarded; the layout inflated above is what the
        // fragment returns.
        super.onCreateView(inflater, container, savedInstanceState)
        return playerFragmentView
    }

    /**
     * Starts a chain of steps. Config Loaded calls fetchMedia, and media Loaded calls
     * preparePlayback. Each collector is wrapped in flowWithLifecycle, so collection pauses while
     * the lifecycle is below STARTED and resumes with the latest value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the fragment has no arguments or no options entry; the view model
        // receives it as is.
        val options = arguments?.getString(ARG_PLAYER_OPTIONS)
        // Must come before the collectors, because their handlers dispatch to playerUiManager and
        // use the player.
        initPlayer()
        playerViewModel.verifyAndLoadPlayerConfig(options)
        playerViewModel.playerConfigState.onEach {
            when (val dataState = it.dataState) {
                is ConfigDataState.Loading -> {
                    loadingView.visibility = View.VISIBLE
                }

                is ConfigDataState.Error -> {
                    LogInstrumentation.e(LOG_TAG, "Player Config Load Error ${dataState.errorString}")
                    loadingView.visibility = View.GONE
                    // Config failure shows the generic error screen, and its back button leaves
                    // through the activity's back handling.
                    showPlayerError(onPrimaryButtonClicked = {
                        requireActivity().onBackPressed()
                    })
                }

                is ConfigDataState.Loaded -> {
                    LogInstrumentation.i(
                        LOG_TAG,
                        "Player Config Loaded"
                    )
                    playerUiManager.dispatchEvent(
                        PlayerStateEvent.PlayerConfigLoaded(it.config)
                    )
                    // In this path, media is fetched only after the config has loaded, so isLive
                    // and shouldEnableAds read a loaded config when preparePlayback runs.
                    playerViewModel.fetchMedia()
                }

                else -> {}
            }
        }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)

        playerViewModel.mediaState.onEach { mediaFetchState ->
            when (mediaFetchState) {
                is MediaState.None -> {
                    loadingView.visibility = View.GONE
                }

                is MediaState.Error -> {
                    handleMediaStateError(mediaFetchState)
                }

                is MediaState.Loaded -> {
                    LogInstrumentation.i(
                        LOG_TAG,
                        "Media Loaded id: ${mediaFetchState.mediaAsset.id} type:${mediaFetchState.mediaAsset.assetType}"
                    )
                    loadingView.visibility = View.GONE
                    // The player is prepared before the UI learns about the asset, so UI handlers
                    // see a player that already has its media source.
                    preparePlayback()
                    playerUiManager.dispatchEvent(PlayerStateEvent.MediaLoaded(mediaFetchState.mediaAsset))
                }

                is MediaState.Loading -> {
                    loadingView.visibility = View.VISIBLE
                }

                else -> {}
            }

        }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)


        playerViewModel.playbackState.onEach {
            // Each playback-state emission tells the UI whether a next episode exists, so the
            // next-episode control follows view-model changes.
            playerUiManager.dispatchEvent(PlayerStateEvent.OnNextMediaLoad(it.nextEpisode != null))
        }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)

        networkConnectionManager.isNetworkConnectedFlow().onEach { isNetworkConnected ->
            LogInstrumentation.i(
                LOG_TAG,
                "Is Network Connected: $isNetworkConnected"
            )
            // Reconnect events are ignored unless a network error stopped playback. This reverses
            // the visibility changes made by showNetworkError.
            if (isNetworkConnected && isPlaybackStoppedByNetworkError) {
                LogInstrumentation.i(LOG_TAG, "Trying to resume playback")
                loadingView.visibility = View.GONE
                exoPlayerView.visibility = View.VISIBLE
                // Cleared before prepare, so further connectivity emissions do not prepare the
                // player again.
                isPlaybackStoppedByNetworkError = false
                // For live content seekToDefaultPosition() runs first, as in the behind-live-window
                // and ad-break-end paths.
                if (isLive()) {
                    player.seekToDefaultPosition()
                }
                player.playWhenReady = true
                // Re-prepares the media source that is already set. playWhenReady makes playback
                // resume once the player is ready.
                player.prepare()
            }
        }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
    }

    /**
     * cleanup runs first so that the loops stop reading the player before it is released. The
     * tracker is then ended and released with the stored trackerId, and network listening stops,
     * pairing with startListenNetworkState in onStart.
     */
    override fun onDestroy() {
        cleanup()
        sendContentEnd()
        NRVideo.releaseTracker(trackerId)
        networkConnectionManager.stopListenNetworkState()
        super.onDestroy()
    }

    override fun onStart() {
        networkConnectionManager.startListenNetworkState()
        super.onStart()
    }

    /**
     * Passing null detaches the bridge. Later events are then silently dropped.
     */
    fun setJsBridge(jsBridge: IJsBridge?) {
        this.jsBridge = jsBridge
    }

    /**
     * Starts from the generic title and description strings. Only the geo-block,
     * basic-subscription and sports-subscription error types replace them; any other type keeps
     * the generic pair. The screen offers only the back action.
     */
    private fun handleMediaStateError(mediaFetchState: MediaState.Error) {
        LogInstrumentation.i(
            LOG_TAG,
            "Error while loading Media ${mediaFetchState.errorString}"
        )
        loadingView.visibility = View.GONE
        var errorTitle = R.string.media_load_error_title
        var errorDescription = R.string.media_load_error_description

        when (mediaFetchState.errorType) {
            MediaFetchErrorType.GeoBlockError -> {
                errorTitle = R.string.geo_block_error_title
                errorDescription = R.string.geo_block_error_description
            }

            MediaFetchErrorType.NoBasicSubscription -> {
                errorTitle = R.string.bundle_subscription_error_title
                errorDescription = R.string.bundle_subscription_error_description
            }

            MediaFetchErrorType.NoSportsSubscription -> {
                errorTitle = R.string.sports_subscription_error_title
                errorDescription = R.string.sports_subscription_error_description
            }

            else -> {}
        }
        showPlayerError(errorTitle,
            errorDescription,
            { requireActivity().onBackPressed() })

    }

    /**
     * Registers a tracker, builds a media source from the current asset with ads and DRM settings,
     * replaces the playlist, applies the subtitle preference, seeks for VOD and prepares. Each
     * call adds a tracker and overwrites trackerId; loadNextMedia releases the previous tracker
     * before the view model loads the next asset.
     */
    private fun preparePlayback() {
        LogInstrumentation.i(LOG_TAG, "Starting to prepare asset for playback")
        val playbackState = playerViewModel.playbackState.value
        // The title goes under three keys. Every value is null when currentMedia is null.
        val options = buildMap<String, Any?> {
            put("Title", playbackState.currentMedia?.title)
            put("mediaTitle", playbackState.currentMedia?.title)
            put("contentTitle", playbackState.currentMedia?.title)
            put("mediaId", playbackState.currentMedia?.id)
            put("mediaRefId", playbackState.currentMedia?.referenceId)
            put("mediaType", playbackState.currentMedia?.assetType)
        }
        // The tracker is registered even when currentMedia turns out to be null below. In that
        // case the method only logs.
        val trackerId = NRVideo.addPlayer(
            NRVideoPlayerConfiguration(
                "AndroidTV", player, true,
                options
            )
        )
        this.trackerId = trackerId.toInt()
        val mediaAsset = playbackState.currentMedia
        if (mediaAsset != null) {
            // Must come before the builder, because adsLoader!! below needs the loader that this
            // call assigns.
            prepareAdsLoader()
            // Ads loader provider and ad view provider for local ad insertion
            val mediaSourceFactory = DefaultMediaSourceFactory(requireContext())
                .setLocalAdInsertionComponents({ adsLoader }, exoPlayerView)

            // getMediaType() and getDrmScheme() must be non-null at this point, or the !! throws a
            // NullPointerException.
            val mediaSource = ExoMediaSourceBuilder()
                .setMediaAsset(mediaAsset)
                .setMediaType(playerViewModel.getMediaType()!!)
                .setDrmScheme(playerViewModel.getDrmScheme()!!)
                .setDrmHeaders(mapOf("Bcov-Auth" to playerViewModel.getJwtToken()))
                .enableAds(shouldEnableAds)
                .setAdsConfig(
                    ExoMediaSourceBuilder.AdsConfig(
                        adUrl = getAdUrl(),
                        adsLoaderProvider = adsLoader!!,
                        adViewProvider = exoPlayerView
                    )
                )
                .build(mediaSourceFactory)

            // The builder's null result is shown as the generic error screen, and the player is
            // left unprepared.
            if (mediaSource == null) {
                showPlayerError(onPrimaryButtonClicked = {
                    requireActivity().onBackPressed()
                })
                return
            }
            // Computed before the playlist is cleared. It can also set isWaitingForPreRollToSeek
            // as a side effect.
            val startPosition = calculateStartPosition()
            player.clearMediaItems()

            // Replace the playlist with the prepared media source
            player.setMediaSource(mediaSource)
            // Applied before prepare(), so the first track selection already uses the saved
            // subtitle choice.
            setPlayerSubtitleTrack(playbackState.selectedSubtitleTrack)
            // Live content skips the seek and starts at the player's default position.
            if (!isLive()) {
                // For example, a resume point of 120000 ms with ads enabled arrives here as 0. The
                // real seek then happens in seekIfRequired after the pre-roll.
                player.seekTo(startPosition)
            }
            player.playWhenReady = true
            player.prepare()

            LogInstrumentation.i(
                LOG_TAG,
                "Finished preparing asset for playback"
            )
        } else {
            LogInstrumentation.i(LOG_TAG, "CurrentMediaAsset is null")
        }
    }

    /**
     * Defers the resume seek when ads may play first. For example, 90000 with ads enabled returns
     * 0 and sets the flag, while the same value without ads returns 90000. A resume position of 0
     * returns 0 and leaves the flag unchanged.
     */
    private fun calculateStartPosition(): Long {
        var startPosition = playerViewModel.getPositionToResumePlayback()
        if (shouldEnableAds && startPosition > 0) {
            isWaitingForPreRollToSeek = true
            startPosition = 0L
        }
        LogInstrumentation.i(LOG_TAG, "Start Position: $startPosition WillWaitForPreRollCompletion: $isWaitingForPreRollToSeek")
        return startPosition
    }

    /**
     * Reads the current config snapshot. Callers in loops and callbacks therefore follow config
     * changes.
     */
    private fun isLive(): Boolean {
        val isLive = playerViewModel.playerConfigState.value.config.isLive
        return isLive
    }

    private fun isBookmarksSupported(): Boolean {
        return playerViewModel.playerConfigState.value.config.isBookmarksSupported
    }

    /**
     * Ends the content session for trackerId. It is called from onDestroy and from loadNextMedia,
     * before the tracker is released.
     */
    private fun sendContentEnd() {
        NewRelicVideoAgent.getInstance().getContentTracker(trackerId).sendVideoEvent("CONTENT_END")
    }

    /**
     * release() is called on the previous loader before a new one replaces it. The fragment is
     * passed twice and implements both AdEventListener and AdErrorListener.
     */
    private fun prepareAdsLoader() {
        adsLoader?.release()
        val applicationContext = requireContext().applicationContext
        // Sets 20-second VAST and media load timeouts and caps ad media bitrate at 1,024,000. The
        // empty set of ad UI elements means IMA is asked to draw none of its own UI elements.
        val imaAdsLoader = ImaAdsLoader.Builder(applicationContext)
            .setVastLoadTimeoutMs(20000)
            .setMediaLoadTimeoutMs(20000)
            .setMaxMediaBitrate(1024000)
            .setAdUiElements(ImmutableSet.copyOf(LinkedHashSet()))
            .setAdErrorListener(this)
            .setAdEventListener(this)
            .build()
        // Stored before setPlayer, so the media source factory's provider lambda returns this new
        // loader.
        adsLoader = imaAdsLoader
        // setPlayer requires the main looper, both for this call and for the player's looper.
        imaAdsLoader.setPlayer(player)
    }

    /**
     * The sentinel "subtitlesOff" clears the preferred text languages. Any other value, null
     * included, is passed to setPreferredTextLanguage(selectedSubtitleTrack).
     * The sentinel also disables the text tracks: the subtitle role flag alone would select one.
     */
    private fun setPlayerSubtitleTrack(selectedSubtitleTrack: String?) {
        // Starts from the current parameters, so other track preferences are kept.
        val parametersBuilder = player.trackSelectionParameters.buildUpon()
        if (selectedSubtitleTrack == "subtitlesOff") {
            parametersBuilder.setPreferredTextLanguages()
        } else {
            // For example, "en" prefers English text and, through the call below, keeps text
            // tracks enabled. "subtitlesOff" instead clears the languages and disables the text
            // type.
            parametersBuilder.setPreferredTextLanguage(selectedSubtitleTrack)
        }
        parametersBuilder.setPreferredTextRoleFlags(C.ROLE_FLAG_SUBTITLE)
        parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, selectedSubtitleTrack == "subtitlesOff")
        // Assigning the new parameters makes the player select tracks again, so the change applies
        // during playback as well as at prepare.
        player.trackSelectionParameters = parametersBuilder.build()
    }

    /**
     * Hides the loader and the video and shows the error container with localized text. Focus goes
     * to the back button so that a remote can activate it. The secondary button is made visible
     * only when a callback is passed.
     */
    private fun showPlayerError(
        title: Int = R.string.media_load_error_title,
        description: Int = R.string.media_load_error_description,
        onPrimaryButtonClicked: () -> Unit,
        onSecondaryButtonClicked: (() -> Unit)? = null
    ) {
        loadingView.visibility = View.GONE
        exoPlayerView.visibility = View.GONE
        val playerErrorView = playerFragmentView.findViewById<ViewGroup>(R.id.error_container)
        playerErrorView.visibility = View.VISIBLE
        playerErrorView.findViewById<TextView>(R.id.error_title).text =
            getLocalizedString(title)
        playerErrorView.findViewById<TextView>(R.id.error_description).text =
            getLocalizedString(description)
        playerErrorView.findViewById<Button>(R.id.back_button).apply {
            text = getLocalizedString(R.string.common_back)
            // Without focus on the button, a D-pad user would have no focused control on the error
            // screen.
            requestFocus()
            setOnClickListener {
                onPrimaryButtonClicked.invoke()
            }
        }
        onSecondaryButtonClicked?.let { secondaryButtonClicked ->
            playerErrorView.findViewById<Button>(R.id.secondary_button)
                .apply {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        secondaryButtonClicked.invoke()
                    }
                }
        }
    }

    /**
     * Builds the player around a bandwidth meter whose estimates feed contentAnalyticsMap. It then
     * attaches this fragment as player listener, hides the built-in controller and creates the UI
     * and track-selection managers that call back into this fragment.
     */
    private fun initPlayer() {
        LogInstrumentation.i(LOG_TAG, "Player Init Start")
        // The same meter is given to the player, so the bitrate listener sees the player's own
        // bandwidth estimates.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(requireContext()).build()
        // Register the bitrate listener, replacing any earlier registration
        // bitrateHandler is on the main looper, so contentAnalyticsMap is written there.
        bandwidthMeter.addEventListener(bitrateHandler, bitrateEstimateListener)

        player = ExoPlayer.Builder(requireContext())
            .setBandwidthMeter(bandwidthMeter)
            .build()

        player.addListener(this)
        exoPlayerView.setPlayer(player)
        // The built-in controller is disabled; the on-screen controls come from PlayerUiManager.
        exoPlayerView.setUseController(false)

        playerUiManager = PlayerUiManager(exoPlayerView, lifecycleScope)
        playerUiManager.initialize()

        playerUiManager.registerPlaybackUserActionListener(this)
        // Clicks on the ad play button toggle pause and play through adPlayButtonClickListener.
        playerUiManager.registerAdPlayButtonClickListener(adPlayButtonClickListener)
        val trackSelectionManagerView =
            playerFragmentView.findViewById<View>(R.id.track_selection_dialog) as ViewGroup
        // TrackSelectionManager receives this fragment as its Listener and calls
        // onTrackSelectorShown, onTrackSelectorHidden and onTrackSelected.
        trackSelectionManager = TrackSelectionManager(trackSelectionManagerView, this)
        LogInstrumentation.i(LOG_TAG, "Player Init End")
    }

    /**
     * Stores the latest estimate under "bitrate". dispatchPlayerStateChangeEvent merges it into
     * every bridge event. This field initializer runs at construction, before initPlayer registers
     * it.
     */
    private val bitrateEstimateListener = BandwidthMeter.EventListener { _, _, bitrate ->
        contentAnalyticsMap["bitrate"] = bitrate.toString()
    }

    /**
     * A main-looper handler, so bitrate callbacks are delivered on the same thread as the bridge
     * dispatches that read the map.
     */
    private val bitrateHandler = Handler(Looper.getMainLooper())

    /**
     * Empty until the first bandwidth estimate arrives, so events sent earlier carry no bitrate.
     * In the code shown, "bitrate" is the only key written.
     */
    private var contentAnalyticsMap = mutableMapOf<String, String>()


    /**
     * Does nothing for live content or when a loop is already active. Each second the loop sends
     * progress to the bridge, updates the UI position and evaluates the next-episode and
     * skip-intro popups.
     */
    private fun startPlayerProgressUpdates() {
        if (isLive()) {
            return
        }
        if (playerProgressUpdateJob?.isActive == true) return
        LogInstrumentation.i(LOG_TAG, "Starting Progress Updates")
        // On the main thread: the player throws when it is read from another one.
        playerProgressUpdateJob = lifecycleScope.launch {
            // The block runs only while the lifecycle is at least STARTED. It is cancelled below
            // that state and started again with a fresh runLoop when STARTED returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                var runLoop = true
                while (runLoop) {
                    try {
                        sendProgressUpdateToJsBridge()
                        playerUiManager.dispatchEvent(PlayerStateEvent.PlayerUpdate(getCurrentPlayheadPosition()))
                        enableNextEpisodePopupIfRequired()
                        enableSkipIntroIfRequired()
                        // Sets the one-second cadence for the progress event, the popup checks and
                        // the next-episode countdown.
                        delay(1000)
                    } catch (e: Throwable) {
                        // Stop the updates once the player state can no longer be read.
                        runLoop = false
                    }
                }
            }
        }
    }

    /**
     * Cancels any earlier job before the live and bookmark-support check, so a call can stop
     * bookmarks without starting new ones. At most one job remains afterwards.
     */
    private fun startBookmarkUpdates() {
        bookmarkUpdateJob?.cancel()
        if (isLive() || !isBookmarksSupported()) return
        LogInstrumentation.i(LOG_TAG, "Starting Bookmark Updates")

        bookmarkUpdateJob = lifecycleScope.launch {
            // bookmarkUpdatesBlock runs again each time the lifecycle returns to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) { bookmarkUpdatesBlock(this@ExoPlayerFragment) }
        }
    }

    /**
     * Replaces any running countdown. Each second, while an ad plays, the remaining ad time is
     * sent in whole seconds. For example, duration 30000 and position 12500 give 17500 / 1000 =
     * 17. A negative difference is shown as 0.
     */
    private fun startAdCountdown() {
        LogInstrumentation.i(LOG_TAG, "Starting Ad Countdown Updates")
        adPlaybackCountdownJob?.cancel()
        // Unlike the progress loop, this job is not wrapped in repeatOnLifecycle, so it keeps
        // ticking until stopAdCountdown or cancellation of the scope.
        adPlaybackCountdownJob = lifecycleScope.launch {
            while (isActive) {
                if (isPlayingAd()) {
                    val totalAdDuration =
                        ((player.duration - player.currentPosition) / 1000).coerceAtLeast(0L)
                    playerUiManager.dispatchEvent(PlayerStateEvent.AdCountdownUpdated(totalAdDuration))
                }
                delay(1000L)
            }
        }
    }

    private fun stopAdCountdown() {
        LogInstrumentation.i(LOG_TAG, "Stopping Ad Countdown Updates")
        adPlaybackCountdownJob?.cancel()
        // Cleared so that the state shows no countdown is running.
        adPlaybackCountdownJob = null
    }

    private fun stopPlayerProgressUpdates() {
        LogInstrumentation.i(LOG_TAG, "Stopping Progress Updates")
        playerProgressUpdateJob?.cancel()
        playerProgressUpdateJob = null
    }

    private fun stopBookmarkUpdates() {
        LogInstrumentation.i(LOG_TAG, "Stopping Bookmark Updates")
        bookmarkUpdateJob?.cancel()
        bookmarkUpdateJob = null
    }

    /**
     * Stops all three jobs before the player is stopped and released, because the loops read the
     * player. The ads loader is released before the player. The flags then return to their
     * starting values.
     */
    private fun cleanup() {
        LogInstrumentation.i(LOG_TAG, "Cleaning Up Player Fragment")
        stopPlayerProgressUpdates()
        stopBookmarkUpdates()
        stopAdCountdown()
        playerUiManager.cleanup()
        playerViewModel.cleanup()
        player.stop()
        player.clearMediaItems()
        adsLoader?.release()

        // Release the player and its components
        player.release()

        isWaitingForPreRollToSeek = false
        isPlaybackStoppedByNetworkError = false
        hasReachedOutro = false
        shouldResumeContentAfterTrackChange = true
        isNextEpPopupDismissedByUser = false
    }

    /**
     * During an ad, content bookkeeping and the UI event are skipped. The literals 1 to 4
     * correspond to Player.STATE_IDLE, STATE_BUFFERING, STATE_READY and STATE_ENDED.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {

        LogInstrumentation.i(
            LOG_TAG,
            "Player Playback State Changed to : $playbackState Is playing Ad?: ${isPlayingAd()}"
        )
        when (playbackState) {
            // Ready
            3 -> {
                updateBufferingLoader(false)
                if (!isPlayingAd()) {
                    // Runs before the jobs start, so a seek deferred for the pre-roll happens as
                    // soon as content becomes ready.
                    seekIfRequired()
                    startPlayerProgressUpdates()
                    startBookmarkUpdates()
                }
            }

            // Buffering
            2 -> {
                // The loader shows even while an ad buffers, but the bridge gets Buffering only
                // for content.
                updateBufferingLoader(true)
                if (!isPlayingAd()) {
                    dispatchPlayerStateChangeEvent(
                        PlayerEvent.Buffering,
                        mapOf("currentPositionInMs" to getCurrentPlayheadPosition())
                    )
                }
            }

            // Idle
            1 -> {
                if (!isPlayingAd()) {
                    stopPlayerProgressUpdates()
                    stopBookmarkUpdates()
                }
            }

            // Ended
            4 -> {
                // Ended stops both loops, then either chains into the next episode or reports
                // completion to the bridge.
                stopPlayerProgressUpdates()
                stopBookmarkUpdates()
                val nextEpisodeId = playerViewModel.playbackState.value.nextEpisode
                if (nextEpisodeId != null) {
                    LogInstrumentation.i(
                        LOG_TAG,
                        "Next Episode Exists Id: ${nextEpisodeId.id}"
                    )
                    loadNextMedia()
                } else {
                    LogInstrumentation.i(
                        LOG_TAG,
                        "No more media to play sending complete event and exiting player"
                    )
                    // The reported duration comes from the asset metadata, not from the player,
                    // and is 0 when no current media is set.
                    jsBridge?.onPlaybackCompleted(
                        playerViewModel.playbackState.value.currentMedia?.durationInMs ?: 0L
                    )
                }
            }
        }
        if (!isPlayingAd()) {
            playerUiManager.dispatchEvent(PlayerStateEvent.ExoPlaybackStateChanged(playbackState))
        }

    }

    /**
     * The keep-screen-on setting follows isPlaying for ads as well as content. The bridge and UI
     * updates apply only to content.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        LogInstrumentation.i(
            LOG_TAG,
            "Player IsPlaying: $isPlaying, isPlayingAd: ${isPlayingAd()}"
        )
        setKeepScreenOn(isPlaying)
        if (isPlayingAd()) {
            return
        }

        if (isPlaying) {
            dispatchPlayerStateChangeEvent(
                PlayerEvent.Playing,
                mapOf("currentPositionInMs" to getCurrentPlayheadPosition())
            )
        } else {
            // Paused is sent only when the playback state is 3, the value handled as Ready above. A progress
            // update goes first so the bridge has the final position.
            if (player.playbackState == 3) {
                sendProgressUpdateToJsBridge()
                dispatchPlayerStateChangeEvent(
                    PlayerEvent.Paused,
                    mapOf("currentPositionInMs" to getCurrentPlayheadPosition())
                )
            }
        }
        playerUiManager.dispatchEvent(PlayerStateEvent.ExoIsPlayingChanged(isPlaying))
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        // Ad markers are updated only for a non-empty VOD timeline; live timelines never get
        // markers.
        if (!timeline.isEmpty) {
            if (!isLive()) {
                updateAdMarkersOnTimebar()
            }
        }
    }

    /**
     * The name lookup is used only in the log line and in the message sent to the bridge. For
     * example, 2004 gives "ErrorCode: 2004 ErrorName: ERROR_CODE_IO_BAD_HTTP_STATUS Message: …".
     * Only 1002, 2001 and 2002 have their own recovery; any other code ends playback.
     */
    override fun onPlayerError(error: PlaybackException) {
        val errorCode = error.errorCode
        val errorName = when (errorCode) {
            -100 -> "ERROR_CODE_DISCONNECTED"
            -6 -> "ERROR_CODE_NOT_SUPPORTED"
            -4 -> "ERROR_CODE_PERMISSION_DENIED"
            -3 -> "ERROR_CODE_BAD_VALUE"
            -2 -> "ERROR_CODE_INVALID_STATE"
            7000 -> "ERROR_CODE_VIDEO_FRAME_PROCESSOR_INIT_FAILED"
            7001 -> "ERROR_CODE_VIDEO_FRAME_PROCESSING_FAILED"
            -110 -> "ERROR_CODE_CONTENT_ALREADY_PLAYING"
            -109 -> "ERROR_CODE_END_OF_PLAYLIST"
            -108 -> "ERROR_CODE_SETUP_REQUIRED"
            -107 -> "ERROR_CODE_SKIP_LIMIT_REACHED"
            -106 -> "ERROR_CODE_NOT_AVAILABLE_IN_REGION"
            -105 -> "ERROR_CODE_PARENTAL_CONTROL_RESTRICTED"
            -104 -> "ERROR_CODE_CONCURRENT_STREAM_LIMIT"
            -103 -> "ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED"
            -102 -> "ERROR_CODE_AUTHENTICATION_EXPIRED"
            1000 -> "ERROR_CODE_UNSPECIFIED"
            1001 -> "ERROR_CODE_REMOTE_ERROR"
            1002 -> "ERROR_CODE_BEHIND_LIVE_WINDOW"
            1003 -> "ERROR_CODE_TIMEOUT"
            1004 -> "ERROR_CODE_FAILED_RUNTIME_CHECK"
            2000 -> "ERROR_CODE_IO_UNSPECIFIED"
            2001 -> "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED"
            2002 -> "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT"
            2003 -> "ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE"
            2004 -> "ERROR_CODE_IO_BAD_HTTP_STATUS"
            2005 -> "ERROR_CODE_IO_FILE_NOT_FOUND"
            2006 -> "ERROR_CODE_IO_NO_PERMISSION"
            2007 -> "ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED"
            2008 -> "ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE"
            3001 -> "ERROR_CODE_PARSING_CONTAINER_MALFORMED"
            3002 -> "ERROR_CODE_PARSING_MANIFEST_MALFORMED"
            3003 -> "ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED"
            3004 -> "ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED"
            4001 -> "ERROR_CODE_DECODER_INIT_FAILED"
            4002 -> "ERROR_CODE_DECODER_QUERY_FAILED"
            4003 -> "ERROR_CODE_DECODING_FAILED"
            4004 -> "ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES"
            4005 -> "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED"
            4006 -> "ERROR_CODE_DECODING_RESOURCES_RECLAIMED"
            5001 -> "ERROR_CODE_AUDIO_TRACK_INIT_FAILED"
            5002 -> "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED"
            5003 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED"
            5004 -> "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED"
            6000 -> "ERROR_CODE_DRM_UNSPECIFIED"
            6001 -> "ERROR_CODE_DRM_SCHEME_UNSUPPORTED"
            6002 -> "ERROR_CODE_DRM_PROVISIONING_FAILED"
            6003 -> "ERROR_CODE_DRM_CONTENT_ERROR"
            6004 -> "ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED"
            6005 -> "ERROR_CODE_DRM_DISALLOWED_OPERATION"
            6006 -> "ERROR_CODE_DRM_SYSTEM_ERROR"
            6007 -> "ERROR_CODE_DRM_DEVICE_REVOKED"
            6008 -> "ERROR_CODE_DRM_LICENSE_EXPIRED"
            else -> {
                // Unmapped codes at or above 1,000,000 are labelled as custom; any other unmapped
                // code is labelled invalid.
                if (errorCode >= 1000000) {
                    "custom error code"
                } else {
                    "invalid error code"
                }
            }
        }
        val errorMessage =
            "ErrorCode: $errorCode ErrorName: $errorName Message: ${error.localizedMessage}"
        LogInstrumentation.e(
            LOG_TAG,
            "Player Error $errorMessage"
        )
        when (errorCode) {
            // Behind live window
            1002 -> {
                // Behind the live window, the player jumps to the live edge and re-prepares
                // without showing an error.
                player.seekToDefaultPosition()
                player.playWhenReady = true
                player.prepare()
            }
            // Network connection failed or timed out
            2001, 2002 -> {
                // Network failure sends Paused, shows the loader and a snackbar, and sets the flag
                // the connectivity collector waits for. The player is not released, so it can be
                // prepared again.
                dispatchPlayerStateChangeEvent(
                    PlayerEvent.Paused,
                    mapOf("currentPositionInMs" to getCurrentPlayheadPosition())
                )
                showNetworkError()
                isPlaybackStoppedByNetworkError = true

            }
            else -> {
                showPlayerError(onPrimaryButtonClicked = {
                    requireActivity().onBackPressed()
                })
                // The full message string, not the numeric code, is passed as errorCode.
                jsBridge?.onPlaybackError(
                    errorCode = errorMessage,
                    position = getCurrentPlayheadPosition()
                )
                // cleanup releases the player after the error screen is up, so this fragment does
                // not play again on its own.
                cleanup()
            }
        }
        // Reached on every branch, so the UI hears about recovered errors too.
        playerUiManager.dispatchEvent(PlayerStateEvent.ExoPlayerError(error))
    }

    private fun showNetworkError() {
        // The loader stays visible and the video hidden until the reconnect path reverses both.
        loadingView.visibility = View.VISIBLE
        exoPlayerView.visibility = View.GONE
        Snackbar.make(playerFragmentView, getLocalizedString(R.string.media_load_error_network), Snackbar.LENGTH_LONG).apply {
            show()
        }
    }

    /**
     * Copies the options into a mutable map and adds the analytics entries last, so an analytics
     * key overrides an option with the same name. For example, Paused at 5000 becomes
     * {currentPositionInMs=5000, bitrate=…} once an estimate exists.
     */
    private fun dispatchPlayerStateChangeEvent(playerEvent: PlayerEvent, options: Map<String, Any>) {
        jsBridge?.onPlayerStateChangeEvent(playerEvent, options.toMutableMap().apply {
            putAll(contentAnalyticsMap)
        })
    }

    private fun updateBufferingLoader(isBuffering: Boolean) {
        loadingView.visibility = if (isBuffering) View.VISIBLE else View.GONE
    }

    /**
     * Live content drops the pending seek. Otherwise the seek waits until the playback state is 3, and the
     * flag survives for the next caller: Ready, ad break end or ad error.
     */
    private fun seekIfRequired() {
        if (isLive()) {
            isWaitingForPreRollToSeek = false
            return
        }
        if (isWaitingForPreRollToSeek) {
            // Waits for playback state 3. A call in any other state keeps the flag for the next
            // Ready, ad break end or ad error.
            if (player.playbackState == 3) {
                // The resume position is read again from the view model at seek time, not taken
                // from calculateStartPosition.
                val startPosition = playerViewModel.getPositionToResumePlayback()
                LogInstrumentation.i(LOG_TAG, "Seeking to position $startPosition post pre roll")
                player.seekTo(startPosition)
                isWaitingForPreRollToSeek = false
            }
        }
    }


    override fun onAdEvent(adEvent: AdEvent) {
        // AD_PROGRESS is left out of the log; every other ad event is logged.
        val loggableAdEvent =
            adEvent.takeIf { adEvent.type != AdEvent.AdEventType.AD_PROGRESS }
        loggableAdEvent?.let {
            LogInstrumentation.i(
                LOG_TAG,
                "AdEvent: $it"
            )
        }
        when (adEvent.type) {
            // End of an ad break: a live stream jumps to its edge, the countdown stops, a pending
            // resume seek is tried, and the content progress and bookmark jobs restart.
            AdEvent.AdEventType.AD_BREAK_ENDED, AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                if (isLive()) {
                    player.seekToDefaultPosition()
                }
                updateBufferingLoader(false)
                stopAdCountdown()
                seekIfRequired()
                startPlayerProgressUpdates()
                startBookmarkUpdates()
            }
            // Content progress and bookmark updates pause for the whole ad break, so the bridge
            // receives no content progress while ads run.
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                updateBufferingLoader(false)
                stopPlayerProgressUpdates()
                stopBookmarkUpdates()
            }
            // The countdown follows the individual ad's start, pause and resume events.
            AdEvent.AdEventType.STARTED -> {
                startAdCountdown()
            }
            AdEvent.AdEventType.PAUSED -> {
                stopAdCountdown()
            }
            AdEvent.AdEventType.RESUMED -> {
                startAdCountdown()
            }
            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                if (isLive()) {
                    player.seekToDefaultPosition()
                }
                // The bridge receives a fixed label instead of an error message for fetch
                // failures.
                jsBridge?.onAdError("AD_BREAK_FETCH_ERROR")
            }
            else -> {}
        }

        // Every ad event is forwarded to the UI, whatever branch ran above.
        playerUiManager.dispatchEvent(PlayerStateEvent.ExoAdEvent(adEvent))
    }

    /**
     * Mirrors the end of an ad break for live content and the deferred seek, then reports the
     * formatted error to the bridge and the UI. The progress and bookmark jobs are not restarted
     * here.
     */
    override fun onAdError(errorEvent: AdErrorEvent) {
        val errorMessage = "ErrorCode: ${errorEvent.error.errorCode} Type: ${errorEvent.error.errorType} Message: ${errorEvent.error.message}"
        LogInstrumentation.e(LOG_TAG, "Ad Error " + errorMessage)
        if (isLive()) {
            player.seekToDefaultPosition()
        }
        seekIfRequired()
        jsBridge?.onAdError(errorMessage)
        playerUiManager.dispatchEvent(PlayerStateEvent.ExoAdError(errorEvent))
    }

    fun getCurrentPlayheadPosition(): Long {
        // While an ad plays, the player reports the position within the ad, not the content
        // position.
        return player.currentPosition
    }


    fun sendProgressUpdateToJsBridge() {
        // Once the outro is reached, the duration is reported instead of the position. For
        // example, at 1,790,000 of 1,800,000 the bridge receives 1,800,000.
        val currentPlayheadPos: Long = if (hasReachedOutro) {
            player.duration
        } else {
            getCurrentPlayheadPosition()
        }

        dispatchPlayerStateChangeEvent(
            PlayerEvent.ProgressUpdate,
            mapOf("currentPositionInMs" to currentPlayheadPos)
        )

    }

    private fun sendSeekEventToJsBridge(seekStart: Long, seekEnd: Long) {
        dispatchPlayerStateChangeEvent(
            PlayerEvent.Seek,
            mapOf("seekStart" to seekStart, "seekEnd" to seekEnd)
        )
    }

    /**
     * Maps control actions onto player calls and fragment state. Actions not listed are ignored.
     */
    override fun onUserAction(mediaControlsUserAction: MediaControlsUserAction) {
        LogInstrumentation.i(LOG_TAG, "User performed action: $mediaControlsUserAction")
        when (mediaControlsUserAction) {
            is MediaControlsUserAction.NextEpisode -> {
                // Stops the current playback before loadNextMedia ends the tracker and asks the
                // view model for the next asset.
                player.stop()
                loadNextMedia()
            }

            is MediaControlsUserAction.PlayPause -> {
                if (player.isPlaying) {
                    player.pause()
                } else {
                    player.play()
                }
            }

            is MediaControlsUserAction.SeekTo -> {
                // Sends a progress update and then a Seek event carrying both positions. It then
                // restarts the progress loop, which SeekbarDraggingStart had stopped.
                player.seekTo(mediaControlsUserAction.seekToMs)
                sendProgressUpdateToJsBridge()
                sendSeekEventToJsBridge(
                    mediaControlsUserAction.seekFromMs,
                    mediaControlsUserAction.seekToMs
                )
                startPlayerProgressUpdates()
                if (mediaControlsUserAction.seekFromMs > mediaControlsUserAction.seekToMs) {
                    // Seeking backwards resets the user dismissed next ep popup state
                    isNextEpPopupDismissedByUser = false
                }
            }

            is MediaControlsUserAction.SeekbarDraggingStart -> stopPlayerProgressUpdates()
            is MediaControlsUserAction.ShowCaptionSelector -> showTrackSelector()
            is MediaControlsUserAction.SkipIntro -> {
                // The hide threshold in seconds is scaled to milliseconds for getIntroRange. The
                // player seeks to the end of the range, and a null range makes the action do
                // nothing.
                val playbackState = playerViewModel.playbackState.value
                val introRange = playbackState
                    .currentMedia
                    ?.getIntroRange(getAccedoControlConfig().skipIntroHideThresholdInSec * 1000)
                introRange?.let { player.seekTo(it.last) }
            }
            is MediaControlsUserAction.WatchCredits -> {
                // Only sets the flag; the next progress tick hides the popup.
                isNextEpPopupDismissedByUser = true
            }

            else -> {}
        }
    }

    /**
     * For live content the track selector never consumes Back. Returning false lets the caller
     * handle it.
     */
    fun handleBackPress(): Boolean {
        trackSelectionManager.let {
            if (!isLive()) {
                if (it.handleBackPress()) return true
            }
        }
        return false
    }

    fun handleJsEvent(event: JsEvent) {
        // Only UpdateJwt is handled. The new token is used on the next preparePlayback.
        if (event is JsEvent.UpdateJwt) {
            playerViewModel.setJwtToken(event.jwt)
        }
    }

    /**
     * During ads it returns false without giving the event to the UI manager. Otherwise the UI
     * manager always sees the event first. For VOD, the media keys act only on ACTION_UP but
     * report both down and up as handled.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        LogInstrumentation.i(
            LOG_TAG,
            "Key Event: ${event.keyCode} ${event.action}"
        )
        if (isPlayingAd()) {
            // Key events are not handled while ads are playing.
            return false
        }
        val keyEventHandled = playerUiManager.handleKeyEvent(event)
        if (isLive()) {
            // For live content the media play and pause keys are not acted on here; the UI
            // manager's result decides.
            return keyEventHandled
        }

        return when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (event.action == KeyEvent.ACTION_UP) {
                    if (player.isPlaying) {
                        player.pause()
                    } else {
                        player.play()
                    }
                }
                true
            }

            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                if (event.action == KeyEvent.ACTION_UP && player.isPlaying) {
                    player.pause()
                }
                true
            }

            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                if (event.action == KeyEvent.ACTION_UP && player.isPlaying.not()) {
                    player.play()
                }
                true
            }

            else -> {
                // For any other key, the UI manager's result decides.
                return keyEventHandled
            }
        }
    }


    /**
     * Reads the ad groups of period 0 only. Group times are converted from microseconds to
     * milliseconds; for example, 30,000,000 µs becomes 30000. Each group is marked played when it
     * has no unplayed ads left.
     */
    private fun updateAdMarkersOnTimebar() {
        val timeline = player.currentTimeline
        val currentMediaItem = Timeline.Period()
        // getPeriod fills the Period passed in. With false, its id and uid fields are not
        // populated.
        val timelineChildPeriod = timeline.getPeriod(
            0,
            currentMediaItem,
            false
        ).adPlaybackState
        val adGroupTimesMs = LongArray(timelineChildPeriod.adGroupCount)
        val playedAdGroups = BooleanArray(timelineChildPeriod.adGroupCount)
        for (index in 0 until timelineChildPeriod.adGroupCount) {
            adGroupTimesMs[index] = timelineChildPeriod.getAdGroup(index).timeUs / 1000
            // The played flag is the negation of hasUnplayedAds() for that group.
            playedAdGroups[index] = !timelineChildPeriod.getAdGroup(index).hasUnplayedAds()
        }
        playerUiManager.dispatchEvent(
            PlayerStateEvent.UpdateAdMarkersOnTimeBar(
                adGroupTimesMs,
                playedAdGroups,
                timelineChildPeriod.adGroupCount
            )
        )
    }

    /**
     * Called each second from the progress loop. It decides the popup state as (isEnabled,
     * isSkipIntroBtnEnabled). For example, with an intro of 60000..150000, a 10 s threshold and a
     * 30 s minimum: 65000 gives (true, true), 100000 gives (false, true), and 60000 or 160000 give
     * (false, false).
     */
    internal fun enableSkipIntroIfRequired() {
        if (isLive()) {
            return
        }
        val playbackState = playerViewModel.playbackState.value
        val mediaAsset = playbackState.currentMedia
            ?: return
        // The first episode of season one never offers Skip Intro.
        if (mediaAsset.seasonNumber == 1 && mediaAsset.episodeNumber == 1) {
            return
        }

        val skipIntroHideThresholdInMs =
            getAccedoControlConfig().skipIntroHideThresholdInSec * 1000L
        val skipIntroMinDurationInMs = getAccedoControlConfig().skipIntroMinDurationInSec * 1000L
        val introRange = mediaAsset
            .getIntroRange(skipIntroHideThresholdInMs)
        if (introRange == null) {
            return
        }
        val introDuration = introRange.last - introRange.first
        val currentPosition = getCurrentPlayheadPosition()
        val popupState = when {
            // Checked in order: ads first, then position outside the open interval between the
            // range ends, then too short an intro, then the threshold window.
            isPlayingAd() -> Pair(first = false, second = false)
            currentPosition >= introRange.last ||
                    currentPosition <= introRange.first -> Pair(first = false, second = false)
            // The skip intro popup is shown only if the intro lasts at least the configured minimum duration.
            introDuration < skipIntroMinDurationInMs -> {
                Pair(first = false, second = false)
            }
            // The window is inclusive at both ends, starting at the intro start and lasting the
            // hide threshold.
            LongRange(introRange.first, skipIntroHideThresholdInMs + introRange.first).contains(currentPosition) -> {
                Pair(first = true, second = true)
            }
            else -> Pair(first = false, second = true)
        }
        playerUiManager.dispatchEvent(
            PlayerStateEvent.UpdateSkipIntroState(
                isEnabled = popupState.first,
                isSkipIntroBtnEnabled = popupState.second
            )
        )
    }

    private fun hideSkipIntro() {
        playerUiManager.dispatchEvent(
            PlayerStateEvent.UpdateSkipIntroState(
                isEnabled = false,
                isSkipIntroBtnEnabled = false
            )
        )
    }

    /**
     * Called each second from the progress loop. For example, with an outro of
     * 1,700,000..1,760,000, position 1,750,500 shows a countdown of 9. At 1,759,500 the countdown
     * shows 0 and sets the finished flag, and the tick after 1,760,000 stops and loads the next
     * media. If the end is passed without a 0 countdown, the popup is only hidden.
     */
    fun enableNextEpisodePopupIfRequired() {
        if (isNextEpPopupDismissedByUser) {
            hideNextEpPopup()
            return
        }
        val playbackState = playerViewModel.playbackState.value
        // Without a next episode or current media, the method returns before touching the popup.
        playbackState.nextEpisode ?: return
        val currentMedia = playbackState.currentMedia ?: return
        val endingCredits = currentMedia
            .getOutroRange(getAccedoControlConfig().nextEpisodeUiThresholdInSec * 1000)
        val currentPosition = getCurrentPlayheadPosition()

        when {
            // Being before the outro or inside an ad resets both outro flags, so a backward seek
            // out of the outro restores normal progress reporting.
            isPlayingAd() || currentPosition < endingCredits.first -> {
                hasFinishedNextEpCountDown = false
                hasReachedOutro = false
                hideNextEpPopup()
            }

            currentPosition > endingCredits.last -> {
                if (hasFinishedNextEpCountDown) {
                    player.stop()
                    loadNextMedia()
                } else {
                    hideNextEpPopup()
                }
            }

            endingCredits.contains(currentPosition) -> {
                // From here on, sendProgressUpdateToJsBridge reports the full duration.
                hasReachedOutro = true
                val nextEpCountdownInSec =
                    (endingCredits.last - currentPosition) / 1000
                hasFinishedNextEpCountDown = nextEpCountdownInSec == 0L
                val countdownPrompt = getLocalizedString(R.string.autoplay_next_episode)
                    .replace("{{value}}", "$nextEpCountdownInSec")
                playerUiManager.dispatchEvent(
                    PlayerStateEvent.UpdateNextEpPopupState(
                        true,
                        countdownPrompt
                    )
                )
            }
        }
    }

    internal fun isPlayingAd(): Boolean {
        return player.isPlayingAd
    }

    /**
     * Sends EpisodeChange only when a next episode exists. It resets the outro and popup state,
     * hides both popups, ends and releases the current tracker, and asks the view model to load.
     * preparePlayback registers a new tracker when the media next reaches Loaded.
     */
    private fun loadNextMedia() {
        playerViewModel.playbackState.value.nextEpisode?.let {
            dispatchPlayerStateChangeEvent(
                PlayerEvent.EpisodeChange,
                mapOf("mediaId" to it.id)
            )
        }
        isNextEpPopupDismissedByUser = false
        hasReachedOutro = false
        hasFinishedNextEpCountDown = false
        hideNextEpPopup()
        hideSkipIntro()
        sendContentEnd()
        NRVideo.releaseTracker(trackerId)
        playerViewModel.loadNextMedia()
    }

    internal fun getAccedoControlConfig(): AccedoControlConfig {
        return playerViewModel.playerConfigState.value.config.accedoControlConfig
    }

    private fun hideNextEpPopup() {
        playerUiManager.dispatchEvent(
            PlayerStateEvent.UpdateNextEpPopupState(
                isEnabled = false
            )
        )
    }

    private fun showTrackSelector() {
        // Inside with(), subtitleTracks and selectedSubtitleTrack are read from the current
        // playback state.
        with(playerViewModel.playbackState.value) {
            val playerUISettings = playerViewModel.playerConfigState.value.config
            trackSelectionManager.showTrackSelector(
                subtitleTracks,
                selectedSubtitleTrack,
                playerUISettings
            )
        }
    }

    private fun getAdUrl(): String {
        // The app's package name is passed to the view model when the ad tag URL is built.
        return playerViewModel.getAdTagUrl(requireContext().packageName)
    }

    /**
     * Recomputed on every read from the current config: ads are on unless the subscription is
     * flagged as ad-free.
     */
    private val shouldEnableAds: Boolean get() = !playerViewModel.playerConfigState.value.config.subscriptionWithoutAds

    override fun onTrackSelectorHidden() {
        playerUiManager.dispatchEvent(PlayerStateEvent.TrackSelectorVisibilityChanged(false))
        // Resumes only if the content was playing when the selector opened.
        if (shouldResumeContentAfterTrackChange)
            player.play()
    }

    override fun onTrackSelectorShown() {
        playerUiManager.dispatchEvent(PlayerStateEvent.TrackSelectorVisibilityChanged(true))
        // Captured before pause(), so hiding the selector resumes only what was playing.
        shouldResumeContentAfterTrackChange = player.isPlaying
        player.pause()

    }

    /**
     * The previous selection is read before saving, so the SubtitleChange event carries both the
     * old and new values. The choice is saved in the view model and then applied to the player.
     */
    override fun onTrackSelected(selectedTrack: String) {
        val currentSubtitle = playerViewModel.playbackState.value.selectedSubtitleTrack
        playerViewModel.saveSelectedSubtitleTrack(selectedTrack)
        setPlayerSubtitleTrack(selectedTrack)
        dispatchPlayerStateChangeEvent(
            PlayerEvent.SubtitleChange,
            mapOf("currentSubtitle" to currentSubtitle, "selectedSubtitle" to selectedTrack)
        )
    }


    /**
     * Resolves the string through the Context extension using the player dictionary from the view
     * model. requireContext() throws if the fragment is not attached.
     */
    private fun getLocalizedString(resId: Int): String {
        return requireContext().getLocalizedString(resId, playerViewModel.getPlayerDictionary())
    }

}
