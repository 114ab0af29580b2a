/*
 * Waits the configured hide delay, so 5 seconds becomes 5000 ms, then hides the media title;
 * cancellation during the wait leaves it visible.
 */
package app.player

import android.view.View
import app.player.viewmodel.PlayerConfigState
import kotlinx.coroutines.delay

class HideMediaTitleCoroutine(
    private val fragment: CustomPlayerFragment,
) {
    suspend fun invoke() {
        delay((fragment.viewModel.errorState.value as PlayerConfigState.Success).config.uiSettings.hideDelaySeconds.toLong() * 1000)
        fragment.mediaTitleViewContainer.visibility = View.GONE
    }
}
