/*
 * Gives player screens injection from the application's component and pauses the video when the
 * screen pauses. onCreate injects before calling the superclass, so injected members are ready
 * during the rest of creation. A subclass must assign baseVideoView before the first onPause.
 */
package player

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brightcove.player.view.BaseVideoView
import components.ComponentProvider
import di.AppComponentImpl
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * A player screen around a Brightcove video view: its members come from the application's graph,
 * and the video pauses with the screen.
 */
abstract class BasePlayerActivity : AppCompatActivity() {
    lateinit var baseVideoView: BaseVideoView

    override fun onCreate(savedInstanceState: Bundle?) {
        val graph = (application as ComponentProvider).getComponent() as AppComponentImpl
        // Only PlayerActivity is injected here; any other subclass gets nothing from the graph.
        if (this is PlayerActivity) {
            graph.inject(this)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // In picture-in-picture the activity is paused but still visible, so playback goes on
        // there.
        if (!isInPictureInPictureMode) {
            baseVideoView.pause()
        }
    }
}
