/*
 * Suspends for the configured hide delay in seconds times 1000, then hides the media title and
 * emits hideMediaControls; cancelling the calling coroutine during the delay skips both steps.
 */
package app.player

import android.view.View
import app.player.viewmodel.PlayerConfigState
import com.brightcove.player.event.EventEmitter
import kotlinx.coroutines.delay

class HideMediaControlsCoroutine(
    private val fragment: CustomPlayerFragment,
    private val eventEmitter: EventEmitter
) {
    suspend fun invoke() {
        delay((fragment.viewModel.errorState.value as PlayerConfigState.Success).config.uiSettings.hideDelaySeconds.toLong() * 1000)
        fragment.mediaTitleViewContainer.visibility = View.GONE
        eventEmitter.emit("hideMediaControls")
    }
}
