/*
 * Holds player screen state in four StateFlows that observers read as read-only views, while the
 * setters and setConfigError replace values through update. Events go to the optional listener and
 * are dropped when none is set. The view model also drives an optional OverlayTimer:
 * startCountdown starts a CooldownTimer and hideOverlay hides the overlay and cancels the timer.
 * config and catalog are lateinit, so reading either before it is assigned throws.
 */
package app.player.viewmodel

import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModel
import com.brightcove.player.edge.Catalog
import app.overlay.OverlayTimer
import app.boot.CooldownTimer
import app.event.Event
import app.player.PlayerListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import playerbridge.ProfileSession

class PlayerViewModel : ViewModel() {

    var listener: PlayerListener? = null
    private val mutableStatus = MutableStateFlow(PlaybackState.EMPTY)
    val status: StateFlow<PlaybackState> = mutableStatus.asStateFlow()
    private val mutableLoadState = MutableStateFlow<BaseState>(NoVideoState)
    val loadState: StateFlow<BaseState> = mutableLoadState.asStateFlow()
    private val mutablePlaybackFlags = MutableStateFlow(PlayerUIState.DEFAULT)
    val playbackFlags: StateFlow<PlayerUIState> = mutablePlaybackFlags.asStateFlow()
    private val mutableErrorState = MutableStateFlow(PlayerConfigState())
    val errorState: StateFlow<PlayerConfigState> = mutableErrorState.asStateFlow()
    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the others launched here
     * on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    var playerReady = false
    lateinit var config: ProfileSession
    lateinit var catalog: Catalog
    var overlay: OverlayTimer? = null


    fun dispatchEvent(event: Event) {
        listener?.onEvent(event)
    }

    fun reloadConfig() {
        mutableLoadState.update { NoVideoState }
        scope.launch {

        }
    }

    /**
     * Writes the value into isBingeWatchingDismissedByUser. copy keeps every other field of the
     * current PlayerUIState.
     */
    fun setMuted(value: Boolean) {
        mutablePlaybackFlags.update {
            it.copy(isBingeWatchingDismissedByUser = value)
        }
    }

    fun setFullscreen(value: Boolean) {
        mutablePlaybackFlags.update {
            it.copy(isBingeWatchingPopupVisible = value)
        }
    }

    fun setPlaying(value: Boolean) {
        mutablePlaybackFlags.update {
            it.copy(isMediaControlsVisible = value)
        }
    }


    /**
     * Acts only when durationMs is nonzero. Clearing isRunning lets a later startCountdown start a
     * new timer.
     */
    fun hideOverlay() {
        overlay?.run {
            if (durationMs != 0L) {
                container.visibility = View.GONE
                timer?.cancel()
                isRunning = false
            }
        }
    }

    fun startCountdown() {
        // Copying the mutable property into a local lets the compiler smart-cast it after the null
        // check.
        val overlay = this.overlay
        // A null overlay makes the first test false, so nothing starts. Example: not running, 2
        // children and durationMs 5000 start a 5000 ms timer.
        if (overlay?.isRunning == false && overlay.container.childCount > 0 && (overlay.durationMs > 0)) {
            overlay.timer = CooldownTimer(overlay, overlay.durationMs).start()
            overlay.isRunning = true
        }
    }

    /**
     * Replaces the whole error state rather than merging it with the previous value, and logs the
     * message at error level.
     */
    internal fun setConfigError(message: String) {
        Log.e("BrightcoveViewModel", "updatePlayerConfigStateWithError: $message")
        mutableErrorState.update {
            PlayerConfigState(errorState = ErrorStringState(message))
        }
    }
}
