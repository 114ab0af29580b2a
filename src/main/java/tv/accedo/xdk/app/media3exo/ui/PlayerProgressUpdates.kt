package tv.accedo.xdk.app.media3exo.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Pushes the playhead position to the UI on the main thread once a second
 * while [scope] is active.
 */
internal suspend fun ExoPlayerFragment.runPlayerProgressUpdates(scope: CoroutineScope) {
  while (scope.isActive) {
    // Player state and views are read on the main thread only.
    withContext(Dispatchers.Main) {
      val position = getCurrentPlayheadPosition()
      playerUiManager.dispatchEvent(PlayerUiManager.PlayerStateEvent.CurrentPlayheadPositionUpdated(position))
      enableSkipIntroIfRequired()
      enableNextEpisodePopupIfRequired()
    }
    // The wait starts after each update finishes, so each cycle runs slightly over a second.
    delay(1000L)
  }
}
