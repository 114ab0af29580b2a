/*
 * Turns player and ad state events into visibility changes on the overlay views, and decides which
 * remote keys the controls consume. initialize() must run before any other call, since it looks up
 * the lateinit views and creates the PlaybackControlsManager. The flags set from events,
 * isAdPlaying, isTrackSelectorVisible and isSkipIntroBtnEnabled, then steer handleKeyEvent and
 * showControls. Auto-hide runs through a single hideControlsJob in lifecycleScope that each show,
 * hide or key press cancels or restarts, and cleanup() cancels it.
 */
package tv.accedo.xdk.app.media3exo.ui

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.accedo.xdk.app.R
import tv.accedo.xdk.app.getLocalizedString
import tv.accedo.xdk.app.media3exo.model.MediaAsset
import tv.accedo.xdk.app.media3exo.model.PlayerConfig

/**
 * Draws the player's own UI over exoPlayerView: the playback controls, the parental-rating
 * overlay, the ad overlay (countdown and play/pause button), skip intro and the next-episode
 * popup. The views are looked up in exoPlayerView's parent. The fragment reports player state
 * through dispatchEvent.
 */
class PlayerUiManager(
    private val exoPlayerView: PlayerView,
    private val lifecycleScope: LifecycleCoroutineScope
) {
    /**
     * Read on each use instead of stored, so it follows exoPlayerView's current parent; the cast
     * throws while the view has no parent.
     */
    private val rootView: ViewGroup get() = exoPlayerView.parent as ViewGroup
    private lateinit var playbackControlsManager: PlaybackControlsManager
    private lateinit var controlsContainer: ViewGroup
    /**
     * The bar with play/pause, the time bar and the buttons. Only this bar is shown and hidden;
     * skip intro and the next-episode popup, in the same container, keep their own visibility.
     */
    private lateinit var controlsBar: ViewGroup
    private lateinit var adOverlay: ViewGroup
    private lateinit var adCountdownText: TextView
    private lateinit var adPlayPauseButton: ImageButton
    private lateinit var skipIntroButton: Button
    /**
     * EMPTY until PlayerConfigLoaded; the labels and thresholds come from whatever config is set
     * when they are read.
     */
    private var playerConfig: PlayerConfig = PlayerConfig.EMPTY
    /**
     * The one pending auto-hide; scheduling again cancels it first, so only the latest wait can
     * hide the bar.
     */
    private var hideControlsJob: Job? = null
    private var isAdPlaying = false
    private var isTrackSelectorVisible = false
    private var isSkipIntroBtnEnabled = false

    /**
     * Null until MediaLoaded; replaced for each media.
     */
    var parentalRatingsManager: ParentalRatingsManager? = null
        private set

    companion object {
        /**
         * Bottom padding of the subtitles while the media has parental ratings, in dp.
         */
        private const val PARENTAL_RATINGS_SUBTITLE_PADDING_DP = 96
    }

    sealed interface PlayerStateEvent {
        data class PlayerConfigLoaded(val config: PlayerConfig) : PlayerStateEvent
        data class MediaLoaded(val mediaAsset: MediaAsset) : PlayerStateEvent
        data class OnNextMediaLoad(val hasNextMedia: Boolean) : PlayerStateEvent
        data class PlayerUpdate(val currentPlayheadPosition: Long) : PlayerStateEvent
        data class CurrentPlayheadPositionUpdated(val currentPlayheadPosition: Long) : PlayerStateEvent
        data class AdCountdownUpdated(val remainingAdTimeInSec: Long) : PlayerStateEvent
        data class ExoPlaybackStateChanged(val playbackState: Int) : PlayerStateEvent
        data class ExoIsPlayingChanged(val isPlaying: Boolean) : PlayerStateEvent
        data class ExoPlayerError(val error: PlaybackException) : PlayerStateEvent
        data class ExoAdEvent(val adEvent: AdEvent) : PlayerStateEvent
        data class ExoAdError(val adErrorEvent: AdErrorEvent) : PlayerStateEvent
        class UpdateAdMarkersOnTimeBar(
            val adGroupTimesMs: LongArray,
            val playedAdGroups: BooleanArray,
            val adGroupCount: Int
        ) : PlayerStateEvent
        data class UpdateSkipIntroState(
            val isEnabled: Boolean,
            val isSkipIntroBtnEnabled: Boolean
        ) : PlayerStateEvent
        data class UpdateNextEpPopupState(
            val isEnabled: Boolean,
            val countdownPrompt: String = ""
        ) : PlayerStateEvent
        data class TrackSelectorVisibilityChanged(val isVisible: Boolean) : PlayerStateEvent
    }

    fun initialize() {
        controlsContainer = rootView.findViewById(R.id.player_controls)
        playbackControlsManager = PlaybackControlsManager(controlsContainer)
        adOverlay = rootView.findViewById(R.id.ad_overlay)
        adCountdownText = rootView.findViewById(R.id.ad_countdown_text)
        adPlayPauseButton = rootView.findViewById(R.id.ad_play_pause_button)
        skipIntroButton = controlsContainer.findViewById(R.id.skip_intro_button)
        // Taken as the time bar's parent instead of by its own id, so it is whatever container
        // holds the time bar.
        controlsBar = controlsContainer.findViewById<View>(R.id.time_bar).parent as ViewGroup
        // Everything starts hidden; the bar first appears on a pause, when the track list closes
        // or on a key press.
        controlsBar.visibility = View.GONE
        adOverlay.visibility = View.GONE
        skipIntroButton.visibility = View.GONE
    }

    fun registerPlaybackUserActionListener(listener: PlaybackControlsManager.UserActionListener) {
        playbackControlsManager.registerUserActionListener(listener)
    }

    fun registerAdPlayButtonClickListener(listener: View.OnClickListener) {
        adPlayPauseButton.setOnClickListener(listener)
    }

    fun dispatchEvent(event: PlayerStateEvent) {
        // PlayerConfigLoaded only stores the config, so labels already shown change at the next
        // MediaLoaded; the two playhead events are handled alike, and an ad error only clears the
        // ad overlay and isAdPlaying.
        when (event) {
            is PlayerStateEvent.PlayerConfigLoaded -> playerConfig = event.config
            is PlayerStateEvent.MediaLoaded -> onMediaLoaded(event.mediaAsset)
            is PlayerStateEvent.OnNextMediaLoad ->
                playbackControlsManager.updateNextEpisodeButtonVisibility(event.hasNextMedia)
            is PlayerStateEvent.PlayerUpdate -> updateProgress(event.currentPlayheadPosition)
            is PlayerStateEvent.CurrentPlayheadPositionUpdated -> updateProgress(event.currentPlayheadPosition)
            is PlayerStateEvent.AdCountdownUpdated ->
                adCountdownText.text = event.remainingAdTimeInSec.toString()
            is PlayerStateEvent.ExoPlaybackStateChanged -> {
                if (event.playbackState == Player.STATE_READY) {
                    // At STATE_READY the player's duration replaces the one taken from the media
                    // asset in onMediaLoaded.
                    exoPlayerView.player?.let { playbackControlsManager.updateTimeBarDuration(it.duration) }
                    applyParentalRatingsVisibility(true)
                } else if (event.playbackState == Player.STATE_ENDED) {
                    applyParentalRatingsVisibility(false)
                }
            }
            is PlayerStateEvent.ExoIsPlayingChanged -> {
                // A pause during an ad leaves the controls hidden; on play, scheduleHideControls
                // starts a timer only when the bar is already visible.
                playbackControlsManager.updatePlayPauseIcon(event.isPlaying)
                // Paused content keeps the controls on screen.
                if (!event.isPlaying && !isAdPlaying) showControls(autoHide = false)
                else if (event.isPlaying) scheduleHideControls()
            }
            is PlayerStateEvent.ExoPlayerError -> {
                // Any playback error takes down the controls and the rating overlay together.
                hideControls()
                applyParentalRatingsVisibility(false)
            }
            is PlayerStateEvent.ExoAdEvent -> onAdEvent(event.adEvent)
            is PlayerStateEvent.ExoAdError -> setAdOverlayVisible(false)
            is PlayerStateEvent.UpdateAdMarkersOnTimeBar -> playbackControlsManager.updateTimeBarWithAdMarkers(
                event.adGroupTimesMs,
                event.playedAdGroups,
                event.adGroupCount
            )
            is PlayerStateEvent.UpdateSkipIntroState -> {
                // Stored so that showControls can bring the button back later.
                isSkipIntroBtnEnabled = event.isSkipIntroBtnEnabled
                // Shown on its own while enabled; otherwise only with the controls.
                val isVisible = event.isEnabled ||
                    (event.isSkipIntroBtnEnabled && controlsBar.visibility == View.VISIBLE)
                // Example: isEnabled false and isSkipIntroBtnEnabled true shows the button only
                // while the bar is visible; both false hides it.
                skipIntroButton.visibility = if (isVisible) View.VISIBLE else View.GONE
            }
            is PlayerStateEvent.UpdateNextEpPopupState -> {
                playbackControlsManager.updateNextEpisodePopupVisibility(event.isEnabled)
                // The prompt is only updated while the popup is enabled, so a disable leaves the
                // last text in place.
                if (event.isEnabled) {
                    playbackControlsManager.updateNextEpisodeCountdownText(event.countdownPrompt)
                }
            }
            is PlayerStateEvent.TrackSelectorVisibilityChanged -> {
                isTrackSelectorVisible = event.isVisible
                // Closing the track list brings the controls back with auto-hide.
                if (event.isVisible) hideControls() else showControls(autoHide = true)
            }
        }
    }

    /**
     * The first key while the controls are hidden only shows them. Keys are not handled while an ad
     * plays or the subtitle list is open.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        // Returning false passes the key on to the track list or to the ad overlay's focused
        // button.
        if (isAdPlaying || isTrackSelectorVisible) return false
        if (controlsBar.visibility != View.VISIBLE) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                showControls(autoHide = true)
                playbackControlsManager.requestFocusOnPlayPauseButton()
            }
            // The key that wakes the controls is consumed, on both down and up, unless it is BACK,
            // so BACK with hidden controls still reaches the activity's back handling; only
            // ACTION_DOWN shows them.
            return event.keyCode != KeyEvent.KEYCODE_BACK
        }
        // Any key while the bar is visible restarts the hide timer before the controls handle it.
        scheduleHideControls()
        return playbackControlsManager.handleKeyEvent(event)
    }

    /**
     * Lifts the subtitles above the parental-rating overlay while the media has ratings.
     */
    fun adjustSubtitleViewBottomPadding(hasParentalRatings: Boolean) {
        val subtitleView = exoPlayerView.subtitleView ?: return
        // Example: at density 2.0 the 96 dp become 192 px; toInt truncates, so density 1.33 gives
        // 127 px.
        val bottomPadding = if (hasParentalRatings) {
            (PARENTAL_RATINGS_SUBTITLE_PADDING_DP * exoPlayerView.resources.displayMetrics.density).toInt()
        } else {
            0
        }
        // Left, top and right padding are kept; only the bottom changes.
        subtitleView.setPadding(
            subtitleView.paddingLeft,
            subtitleView.paddingTop,
            subtitleView.paddingRight,
            bottomPadding
        )
    }

    fun cleanup() {
        // Cancelled first, so no delayed job touches the bar after cleanup.
        hideControlsJob?.cancel()
        playbackControlsManager.cleanup()
        applyParentalRatingsVisibility(false)
    }

    private fun onMediaLoaded(mediaAsset: MediaAsset) {
        val context = exoPlayerView.context
        // The labels come from the dictionary in playerConfig at this moment.
        skipIntroButton.text = context.getLocalizedString(R.string.skip_intro, playerConfig.playerDictionary)
        playbackControlsManager.updateWatchCreditsButtonText(
            context.getLocalizedString(R.string.watch_credits, playerConfig.playerDictionary)
        )
        playbackControlsManager.updateCaptionsButtonVisibility(mediaAsset)
        playbackControlsManager.updateTimeBarDuration(mediaAsset.durationInMs)
        // A new manager for each media; the threshold is passed in milliseconds, so 5 seconds
        // becomes 5000.
        parentalRatingsManager = ParentalRatingsManager(
            rootView.findViewById(R.id.parental_ratings_view),
            mediaAsset.parentalRatings,
            playerConfig.playerDictionary,
            playerConfig.accedoControlConfig.playerRatingVisibleThresholdInSec * 1000
        )
        applySubtitlePadding(mediaAsset.parentalRatings.isNotEmpty())
    }

    private fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            // Entering an ad hides the controls and the rating overlay before the ad overlay takes
            // focus.
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                hideControls()
                applyParentalRatingsVisibility(false)
                setAdOverlayVisible(true)
            }
            // Either event alone ends the ad state and brings the rating overlay back.
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED, AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                setAdOverlayVisible(false)
                applyParentalRatingsVisibility(true)
            }
            else -> {}
        }
    }

    private fun setAdOverlayVisible(isVisible: Boolean) {
        // isAdPlaying follows the overlay's visibility and is set nowhere else.
        isAdPlaying = isVisible
        adOverlay.visibility = if (isVisible) View.VISIBLE else View.GONE
        // Focus moves to the ad's play/pause button so that the remote can pause the ad.
        if (isVisible) adPlayPauseButton.requestFocus()
    }

    private fun updateProgress(currentPlayheadPosition: Long) {
        // Media3 reports an unknown duration as C.TIME_UNSET, a negative value, so only positive
        // durations replace the previous one.
        exoPlayerView.player?.duration?.takeIf { it > 0 }?.let {
            playbackControlsManager.updateTimeBarDuration(it)
        }
        playbackControlsManager.updateTimeBarProgress(currentPlayheadPosition)
    }

    private fun showControls(autoHide: Boolean) {
        controlsBar.visibility = View.VISIBLE
        // Skip intro only comes back with the controls when the last UpdateSkipIntroState enabled
        // it.
        if (isSkipIntroBtnEnabled) skipIntroButton.visibility = View.VISIBLE
        // With autoHide false any pending hide is cancelled, so a paused screen keeps its
        // controls.
        if (autoHide) scheduleHideControls() else hideControlsJob?.cancel()
    }

    private fun hideControls() {
        hideControlsJob?.cancel()
        controlsBar.visibility = View.GONE
    }

    /**
     * Hides the controls after the configured visibility threshold, restarting any earlier wait.
     */
    private fun scheduleHideControls() {
        hideControlsJob?.cancel()
        // With the bar hidden no timer is started, after the old one has been cancelled.
        if (controlsBar.visibility != View.VISIBLE) return
        hideControlsJob = lifecycleScope.launch {
            // Example: a threshold of 5 gives delay(5000); the job also ends when lifecycleScope
            // is cancelled.
            delay(playerConfig.accedoControlConfig.playerControlVisibleThresholdInSec * 1000)
            // Only the bar is hidden; skip intro keeps whatever visibility it had.
            controlsBar.visibility = View.GONE
        }
    }
}
