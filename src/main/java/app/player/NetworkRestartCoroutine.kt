/*
 * Restarts playback only when the network reports connected and the view model's isConnected flag
 * is set, clearing that flag before prepare so a repeated callback does not restart again.
 */
package app.player

import android.util.Log
import com.google.android.exoplayer2.ExoPlayer

class NetworkRestartCoroutine(private val fragment: CustomPlayerFragment) {
    suspend fun invoke(isNetworkConnected: Boolean) {
        Log.i("CustomPlayerFragment", "isNetworkConnected: $isNetworkConnected")
        if (isNetworkConnected && fragment.viewModel.isConnected) {
            Log.i("CustomPlayerFragment", "Trying to restart playback")
            fragment.showVideo()
            fragment.viewModel.isConnected = false
            (fragment.videoView.playback.player as ExoPlayer).prepare()
            fragment.videoView.start()
        }
    }
}
