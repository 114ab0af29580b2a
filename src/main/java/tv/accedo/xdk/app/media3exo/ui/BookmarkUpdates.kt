package tv.accedo.xdk.app.media3exo.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun ExoPlayerFragment.runBookmarkUpdates(scope: CoroutineScope) {
  while (scope.isActive) {
    // Sends progress only while content plays, never when paused or during ads.
    if (player.isPlaying && !isPlayingAd()) {
      sendProgressUpdateToJsBridge()
    }

    delay(getAccedoControlConfig().bookmarkUpdateIntervalMs)
  }
}

/**
 * The bookmark job's block: runs the bookmark updates of fragment while this scope is active.
 */
internal suspend fun CoroutineScope.bookmarkUpdatesBlock(fragment: ExoPlayerFragment) {
  fragment.runBookmarkUpdates(this)
}
