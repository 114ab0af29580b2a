/*
 * Launches PlayerActivity on two episodes of one season, with the first as the one to play, and
 * reports what the screen shows. It polls the main looper until the video view has a current
 * video, then walks the Compose semantics tree under extra_controls_view to print every Text.
 * Finally it prints the playing video's id and position and saves a screenshot through
 * PhoneStart.saveScreenshot. The server runs for the whole launch and is stopped in finally.
 */
package com.selvizo.android.start

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selvizo.android.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import player.PlayerViewModel
import standin.StandInServer
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.EpisodeMedia
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * The player app's start (README): ElevateApplication as the application, the stand-in server, and
 * PlayerActivity on a stand-in episode. It prints the screen's visible texts and saves
 * target/player-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ElevateApplication::class)
class PlayerStart {
    @Test
    fun start() {
        val server = StandInServer().start()
        try {
            val first = Episode(id = "ep-101", title = "The first derby", media = "bc-101", showId = "show-1", showTitle = "Derby Nights", seasonNumber = 1, episodeNumber = 1)
            val second = Episode(id = "ep-102", title = "Away game", media = "bc-102", showId = "show-1", showTitle = "Derby Nights", seasonNumber = 1, episodeNumber = 2)
            val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
                .putExtra(PlayerViewModel.EXTRA_MEDIA, EpisodeMedia(first, listOf(first, second)))
            val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
            // return@repeat ends only the current round, so once currentVideo is set each
            // remaining round returns at once without idling or sleeping; otherwise the wait is at
            // most 500 rounds of 10 ms.
            repeat(500) {
                if (activity.baseVideoView.currentVideo != null) return@repeat
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            shadowOf(Looper.getMainLooper()).idle()
            println("Screen: ${activity.javaClass.simpleName}")
            val composeView = activity.findViewById<ComposeView>(R.id.extra_controls_view)
            fun visit(node: SemanticsNode) {
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("  ${it.text}") }
                node.children.forEach(::visit)
            }
            // The ComposeView's first child is its root, which implements ViewRootForTest. The
            // unmerged tree keeps each Text node separate instead of merging it into its parent.
            visit((composeView.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
            // With no video loaded, the safe call prints null for the id.
            println("  playing ${activity.baseVideoView.currentVideo?.id} at ${activity.baseVideoView.currentPositionLong} ms")

            PhoneStart.saveScreenshot(activity.window.decorView, "target/player-start.png")
        } finally {
            server.stop()
        }
    }
}
