/*
 * Binds a playback-controls layout to its buttons, a Media3 DefaultTimeBar and two time labels,
 * and turns clicks, scrubs and rewind/fast-forward key presses into MediaControlsUserAction values
 * sent to registered listeners. The owner pushes player state in through the update methods, such
 * as duration, position, play state, ad markers and visibility flags. The class keeps its own copy
 * of duration and playhead, so key-driven seeking can move the bar locally before a SeekTo is
 * emitted. Rewind and fast-forward share one pattern: key down records the start and schedules a
 * hold runnable on the main looper, and key up cancels it, applies one step for a short press and
 * dispatches SeekTo.
 */
package tv.accedo.xdk.app.media3exo.ui

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.media3.ui.DefaultTimeBar
import java.util.Locale
import tv.accedo.xdk.app.R
import tv.accedo.xdk.app.applyFocusTint
import tv.accedo.xdk.app.media3exo.model.MediaAsset
import androidx.media3.ui.TimeBar

/**
 * Every view is looked up by id in init, so the container must already hold the full controls
 * layout, including the next-episode popup with its two buttons.
 */
class PlaybackControlsManager(private val mediaControllerContainer: ViewGroup) {

    private lateinit var playPauseButton: ImageButton
    private lateinit var nextEpisodeButton: ImageButton
    private lateinit var skipIntroButton: Button
    private lateinit var timeBar: DefaultTimeBar
    private lateinit var currentTimeTextView: TextView
    private lateinit var durationTextView: TextView
    private lateinit var captionsButton: ImageButton
    private lateinit var nextEpisodePopup: ViewGroup

    /**
     * Mirrors the last value given to updateTimeBarDuration; fast-forward clamps to it, so it
     * stays 0 until a duration arrives.
     */
    private var localDuration = 0L
    /**
     * Set only by updateTimeBarProgress, which both player updates and key seeking call, so the
     * hold runnables step from whichever wrote last.
     */
    private var localCurrentPlayheadPosition = 0L
    /**
     * A plain list: registering the same listener twice makes it hear every action twice.
     */
    private val actionListeners = mutableListOf<UserActionListener>()

    // The local initial seek position (value stored when drag starts)
    private var initialSeekPosition: Long = 0L

    // Boolean to know if we are currently dragging the seekbar
    private var isSeekbarDragging: Boolean = false
    // The handler for detecting when the user is holding the seek keys
    private val onHoldHandler = Handler(Looper.getMainLooper())
    // The event time of the key down event
    private var initialKeyDownTime: Long = 0L

    // Whether the current asset has subtitles, so the captions button may be shown
    private var shouldShowCaptionsButton = false

    /**
     * Each action the controls can raise, delivered unchanged to every listener.
     */
    sealed interface MediaControlsUserAction {
        data object PlayPause : MediaControlsUserAction
        data object ShowCaptionSelector : MediaControlsUserAction
        data object SeekbarDraggingStart : MediaControlsUserAction
        data object SkipIntro : MediaControlsUserAction
        data object NextEpisode : MediaControlsUserAction
        data object WatchCredits : MediaControlsUserAction
        /**
         * Carries both ends of the seek, so a listener can tell direction and distance.
         */
        data class SeekTo(val seekFromMs: Long, val seekToMs: Long) : MediaControlsUserAction
    }

    init {
        initializeUi()
    }

    fun registerUserActionListener(listener: UserActionListener) {
        actionListeners.add(listener)
    }

    /**
     * Only the listeners are dropped; the views keep their click and scrub handlers, which from
     * then on emit to nobody.
     */
    fun cleanup() {
        actionListeners.clear()
    }

    companion object {
        /**
         * One 10 s step, shared by the time bar's own D-pad increment and the rewind/fast-forward
         * keys.
         */
        const val SEEK_DEFAULT = 10_000L
        /**
         * A press whose up comes within 300 ms of its down counts as a tap and moves one step.
         */
        const val SEEK_DEBOUNCE_TIME = 300L
        /**
         * Holding starts repeating after 500 ms, then every 100 ms moves another 10 s, which is
         * about 100 s of media per second held.
         */
        const val SEEK_HOLD_WAIT_TIME = 500L
        const val SEEK_HOLD_UPDATE_FREQUENCY = 100L
    }

    private fun initializeUi() {
        playPauseButton = mediaControllerContainer.findViewById(R.id.exomedia_controls_play_pause_btn)
        nextEpisodeButton = mediaControllerContainer.findViewById(R.id.play_next_image_button)
        captionsButton = mediaControllerContainer.findViewById(R.id.captions_image_button)
        skipIntroButton = mediaControllerContainer.findViewById(R.id.skip_intro_button)
        timeBar = mediaControllerContainer.findViewById(R.id.time_bar)
        // The scrubber stays hidden until the bar takes focus (see the focus listener below).
        timeBar.hideScrubber(0L)
        timeBar.setKeyTimeIncrement(SEEK_DEFAULT)
        currentTimeTextView = mediaControllerContainer.findViewById(R.id.exomedia_controls_current)
        durationTextView = mediaControllerContainer.findViewById(R.id.exomedia_controls_duration)
        nextEpisodePopup = mediaControllerContainer.findViewById(R.id.next_episode_popup)

        playPauseButton.setOnClickListener { emitUserAction(MediaControlsUserAction.PlayPause) }
        playPauseButton.applyFocusTint()

        nextEpisodeButton.setOnClickListener { emitUserAction(MediaControlsUserAction.NextEpisode) }
        nextEpisodeButton.applyFocusTint()

        captionsButton.setOnClickListener { emitUserAction(MediaControlsUserAction.ShowCaptionSelector) }
        captionsButton.applyFocusTint()

        skipIntroButton.setOnClickListener { emitUserAction(MediaControlsUserAction.SkipIntro) }

        timeBar.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Show the scrubber at full size right away
                timeBar.showScrubber()
                // getColor(int) without a theme is deprecated but still resolves the color from
                // the view's resources.
                timeBar.setPlayedColor(v.resources.getColor(R.color.exo_white))
            } else {
                timeBar.hideScrubber(0L)
                timeBar.setPlayedColor(v.resources.getColor(R.color.exo_white_opacity_90))
            }
        }

        // Handles scrubbing done by the time bar itself, separate from the media-key path below.
        timeBar.addListener(object : TimeBar.OnScrubListener {
            // Captured per scrub so the emitted SeekTo reports where this scrub began.
            private var seekStartPosition: Long = 0

            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                seekStartPosition = position
                emitUserAction(MediaControlsUserAction.SeekbarDraggingStart)
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                // Only the label follows the scrub; localCurrentPlayheadPosition is left untouched
                // until the owner pushes a new position.
                currentTimeTextView.text = formatDuration(position)
            }

            // SeekTo is emitted whether or not the scrub was canceled.
            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                emitUserAction(MediaControlsUserAction.SeekTo(seekStartPosition, position))
            }
        })

        // Routed through the public trigger methods, so popup clicks and programmatic triggers
        // raise the same actions.
        nextEpisodePopup.findViewById<Button>(R.id.watch_credits_button).setOnClickListener { triggerWatchCredits() }
        nextEpisodePopup.findViewById<Button>(R.id.next_episode_button).setOnClickListener { triggerNextEpisode() }
    }

    /**
     * Rewind and fast-forward keys are consumed for every action type, including ones neither
     * handler acts on.
     */
    fun handleKeyEvent(event: KeyEvent): Boolean {
        when (event.keyCode) {
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                handleRewind(event)
                return true
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                handleFastForward(event)
                return true
            }
            else -> return false
        }
    }

    /**
     * Each run steps 10 s back from the local playhead; e.g. from 25 000 it goes to 15 000, then 5
     * 000, then -5 000, which is clamped to 0, so it stops rescheduling and emits SeekTo(initial,
     * 0).
     */
    private val rewindRunnable: Runnable = object : Runnable {
        override fun run() {
            val seekValue = localCurrentPlayheadPosition - SEEK_DEFAULT
            updateTimeBarProgress(seekValue.coerceAtLeast(0L))
            // Tests the unclamped value, so reaching exactly 0 also ends the loop.
            if (seekValue > 0) {
                onHoldHandler.postDelayed(this, SEEK_HOLD_UPDATE_FREQUENCY)
            } else {
                // Dispatch seek action
                emitUserAction(MediaControlsUserAction.SeekTo(initialSeekPosition, localCurrentPlayheadPosition))
            }
        }
    }

    private fun handleRewind(event: KeyEvent) {
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                // Start only if not already dragging
                if (!isSeekbarDragging) {
                    initialSeekPosition = localCurrentPlayheadPosition
                    initialKeyDownTime = event.downTime

                    // Set the dragging state
                    isSeekbarDragging = true

                    // Set the focus on time-bar
                    timeBar.requestFocus()
                    emitUserAction(MediaControlsUserAction.SeekbarDraggingStart)

                    // The hold loop only starts if no up arrives within 500 ms.
                    onHoldHandler.postDelayed(rewindRunnable, SEEK_HOLD_WAIT_TIME)
                }
            }
            KeyEvent.ACTION_UP -> {
                // Stops any pending or repeating hold step before the final seek is sent.
                onHoldHandler.removeCallbacks(rewindRunnable)

                // Example: down at 1 000, up at 1 200 gives 200 ≤ 300, so one step is applied; an
                // up between 300 and 500 ms applies no step, and the SeekTo then has equal ends.
                if ((event.eventTime - initialKeyDownTime) <= SEEK_DEBOUNCE_TIME) {
                    val seekValue = localCurrentPlayheadPosition - SEEK_DEFAULT
                    updateTimeBarProgress(seekValue.coerceAtLeast(0L))
                }

                // Resetting the flag lets the next down start a new seek.
                isSeekbarDragging = false
                initialKeyDownTime = 0
                // Dispatch seek action
                emitUserAction(MediaControlsUserAction.SeekTo(initialSeekPosition, localCurrentPlayheadPosition))
                initialSeekPosition = 0
            }
        }
    }

    /**
     * Mirrors rewindRunnable but clamps to localDuration; with a duration of 0 the first run
     * clamps to 0 and emits SeekTo at once.
     */
    private val fastForwardRunnable: Runnable = object : Runnable {
        override fun run() {
            val seekValue = localCurrentPlayheadPosition + SEEK_DEFAULT
            updateTimeBarProgress(seekValue.coerceAtMost(localDuration))
            // Like rewind, compares the unclamped value, so landing exactly on the duration ends
            // the loop.
            if (seekValue < localDuration) {
                onHoldHandler.postDelayed(this, SEEK_HOLD_UPDATE_FREQUENCY)
            } else {
                // Dispatch seek action
                emitUserAction(MediaControlsUserAction.SeekTo(initialSeekPosition, localCurrentPlayheadPosition))
            }
        }
    }

    private fun handleFastForward(event: KeyEvent) {
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                // Start only if not already dragging
                if (!isSeekbarDragging) {
                    initialSeekPosition = localCurrentPlayheadPosition
                    initialKeyDownTime = event.downTime

                    // Set the dragging state
                    isSeekbarDragging = true

                    // Set the focus
                    timeBar.requestFocus()
                    emitUserAction(MediaControlsUserAction.SeekbarDraggingStart)

                    onHoldHandler.postDelayed(fastForwardRunnable, SEEK_HOLD_WAIT_TIME)
                }
            }
            KeyEvent.ACTION_UP -> {
                onHoldHandler.removeCallbacks(fastForwardRunnable)

                // Same tap rule as rewind, moving one step forward and never past the duration.
                if ((event.eventTime - initialKeyDownTime) <= SEEK_DEBOUNCE_TIME) {
                    val seekValue = localCurrentPlayheadPosition + SEEK_DEFAULT
                    updateTimeBarProgress(seekValue.coerceAtMost(localDuration))
                }

                isSeekbarDragging = false
                initialKeyDownTime = 0
                // Dispatch seek action
                emitUserAction(MediaControlsUserAction.SeekTo(initialSeekPosition, localCurrentPlayheadPosition))
                initialSeekPosition = 0
            }
        }
    }

    /**
     * Skips the request when the button or one of its children already holds focus.
     */
    fun requestFocusOnPlayPauseButton() {
        if (!playPauseButton.hasFocus()) {
            playPauseButton.requestFocus()
        }
    }

    /**
     * Stored for fast-forward clamping as well as shown on the bar and label.
     */
    fun updateTimeBarDuration(duration: Long) {
        localDuration = duration
        timeBar.setDuration(duration)
        durationTextView.text = formatDuration(duration)
    }

    /**
     * Also called by the key-seek paths, so it writes the value they step from next.
     */
    fun updateTimeBarProgress(playheadPosition: Long) {
        localCurrentPlayheadPosition = playheadPosition
        timeBar.setPosition(playheadPosition)
        currentTimeTextView.text = formatDuration(playheadPosition)
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise.
     */
    fun updatePlayPauseIcon(isPlaying: Boolean) {
        val resource = if (isPlaying) {
            R.drawable.exo_pause
        } else {
            R.drawable.exo_play
        }
        playPauseButton.setImageResource(resource)
    }

    /**
     * Display the markers for the ads on the time bar
     *
     * @param adGroupTimesMs Array with the ad cue points (in ms).
     * @param playedAdGroups Whether each ad point of the corresponding value in adGroupTimesMs has been played.
     * @param adGroupCount Number of ad points.
     */
    fun updateTimeBarWithAdMarkers(adGroupTimesMs: LongArray, playedAdGroups: BooleanArray, adGroupCount: Int) {
        // Passed straight to DefaultTimeBar, which reads only the first adGroupCount entries of
        // each array.
        timeBar.setAdGroupTimesMs(adGroupTimesMs, playedAdGroups, adGroupCount)
    }

    fun updateCaptionsButtonVisibility(asset: MediaAsset) {
        // Remembered so hiding the next-episode popup can restore the captions button correctly.
        shouldShowCaptionsButton = asset.subtitles.isNotEmpty()
        captionsButton.visibility = if (shouldShowCaptionsButton) View.VISIBLE else View.GONE
    }

    /**
     * The popup and the captions button are never shown together; hiding the popup brings captions
     * back only for assets with subtitles.
     */
    fun updateNextEpisodePopupVisibility(isVisible: Boolean) {
        if (isVisible) {
            nextEpisodePopup.visibility = View.VISIBLE
            captionsButton.visibility = View.GONE
        } else {
            nextEpisodePopup.visibility = View.GONE
            captionsButton.visibility = if (shouldShowCaptionsButton) View.VISIBLE else View.GONE
        }
    }

    fun updateNextEpisodeButtonVisibility(isVisible: Boolean) {
        nextEpisodeButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The button is looked up again on each call instead of being cached.
     */
    fun updateWatchCreditsButtonText(localizedButtonText: String) {
        nextEpisodePopup.findViewById<Button>(R.id.watch_credits_button).text = localizedButtonText
    }

    /**
     * Whatever string is passed becomes the button's whole label.
     */
    fun updateNextEpisodeCountdownText(secondsRemaining: String) {
        nextEpisodePopup.findViewById<Button>(R.id.next_episode_button).text = secondsRemaining
    }

    fun triggerWatchCredits() {
        emitUserAction(MediaControlsUserAction.WatchCredits)
    }

    fun triggerNextEpisode() {
        emitUserAction(MediaControlsUserAction.NextEpisode)
    }

    fun triggerSkipIntro() {
        emitUserAction(MediaControlsUserAction.SkipIntro)
    }

    /**
     * Listeners run synchronously on the calling thread, in registration order.
     */
    private fun emitUserAction(mediaControlsUserAction: MediaControlsUserAction) {
        for (listener in actionListeners) {
            listener.onUserAction(mediaControlsUserAction)
        }
    }

    /**
     * Milliseconds are truncated; e.g. 3 725 000 ms is 3 725 s, giving 1 h 2 min 5 s and
     * "01:02:05", while 65 000 ms has no hours and gives "01:05".
     */
    private fun formatDuration(time: Long): String {
        val totalSeconds = time / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        return if (hours > 0) {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Implemented by the owner to receive every action; register it with
     * registerUserActionListener.
     */
    interface UserActionListener {
        fun onUserAction(mediaControlsUserAction: MediaControlsUserAction)
    }
}
