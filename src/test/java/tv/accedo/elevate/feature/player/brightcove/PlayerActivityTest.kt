package tv.accedo.elevate.feature.player.brightcove

import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selvizo.android.R
import components.ComponentProvider
import di.AppComponentImpl
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import player.PlayerMediaController
import player.PlayerViewModel
import standin.StandInServer
import timber.log.Timber
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.EpisodeMedia

/**
 * The player app's screen on a stand-in episode: the playback API answers, the stand-in SDK's
 * clock stands for the stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElevateApplication::class)
class PlayerActivityTest {
    private lateinit var server: StandInServer
    private val first = Episode(id = "ep-101", title = "The first derby", media = "bc-101", showId = "show-1", showTitle = "Derby Nights", seasonNumber = 1, episodeNumber = 1)
    private val second = Episode(id = "ep-102", title = "Away game", media = "bc-102", showId = "show-1", showTitle = "Derby Nights", seasonNumber = 1, episodeNumber = 2)

    @Before
    fun setUp() {
        server = StandInServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
        // each test's application planted its tree in the one process-wide forest
        Timber.uprootAll()
    }

    private fun launch(): ActivityController<PlayerActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra(PlayerViewModel.EXTRA_MEDIA, EpisodeMedia(first, listOf(first, second)))
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        waitFor { controller.get().baseVideoView.currentVideo?.id == "bc-101" }
        return controller
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun texts(activity: PlayerActivity): List<String> {
        val composeView = activity.findViewById<ComposeView>(R.id.extra_controls_view)
        val root = (composeView.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        val found = mutableListOf<String>()
        fun visit(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { found.add(it.text) }
            node.children.forEach(::visit)
        }
        visit(root)
        return found
    }

    @Test
    fun anEpisodeShowsItsTitleAndSkipIntroDuringTheIntro() {
        val activity = launch().get()
        assertTrue(texts(activity).containsAll(listOf("Derby Nights", "S1 E1 · The first derby")))

        val skipIntro = activity.findViewById<View>(R.id.skip_intro_button)
        assertEquals(View.GONE, skipIntro.visibility)
        advance(35)
        assertEquals(View.VISIBLE, skipIntro.visibility)
        skipIntro.performClick()
        assertTrue(activity.baseVideoView.currentPositionLong in 90_000L..91_000L)
        assertEquals(View.GONE, skipIntro.visibility)
    }

    @Test
    fun theCountdownMovesOnToTheNextEpisode() {
        val activity = launch().get()
        activity.baseVideoView.seekTo(1_135_000)
        advance(1)
        val nextUp = activity.findViewById<View>(R.id.next_up_layout)
        assertEquals(View.VISIBLE, nextUp.visibility)

        advance(5)
        waitFor { activity.baseVideoView.currentVideo?.id == "bc-102" }
        assertEquals(View.GONE, nextUp.visibility)
        waitFor { texts(activity).contains("S1 E2 · Away game") }
    }

    @Test
    fun theSavedPositionIsResumedAndThePositionIsSavedOnPause() {
        val graph = (RuntimeEnvironment.getApplication() as ComponentProvider).getComponent() as AppComponentImpl
        runBlocking { graph.localDataSourceProvider.get().updateWatchedProgress(first, 300_000, 1_200_000) }
        val controller = launch()
        val video = controller.get().baseVideoView
        advance(1)
        assertTrue(video.currentPositionLong in 300_000..302_000)
        assertTrue(video.isPlaying)

        advance(60)
        controller.pause()
        waitFor {
            runBlocking { graph.localDataSourceProvider.get().observeWatchedEpisodes("show-1").first() }
                .any { it.id == "ep-101" && it.watchedPosition >= 360_000 }
        }
    }

    @Test
    fun theTrackDialogTurnsOnTheChosenSubtitles() {
        val activity = launch().get()
        val selected = mutableListOf<Any?>()
        activity.baseVideoView.eventEmitter.on("selectClosedCaptionTrack") { selected.add(it.properties["captionUri"]) }
        (activity.baseVideoView.brightcoveMediaController as PlayerMediaController).showTrackSelectors()
        val dialog = activity.findViewById<ViewGroup>(R.id.track_selection_dialog)
        val en = findText(dialog, "EN")
        en.performClick()
        waitFor { activity.baseVideoView.isClosedCaptioningEnabled && selected.isNotEmpty() }
        assertEquals("http://localhost:${StandInServer.PORT}/captions/bc-101-en.vtt", selected.last())
    }

    @Test
    fun concurrencyHeadersVolumeKeysAndOrientationReachThePlayer() {
        val activity = launch().get()
        assertEquals(mapOf("X-Asset-Id" to "ep-101"), activity.baseVideoView.streamConcurrencyRequestHeaders)

        val controller = activity.baseVideoView.brightcoveMediaController as PlayerMediaController
        controller.hide()
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertTrue(controller.isShowing)

        val emitted = mutableListOf<String>()
        activity.baseVideoView.eventEmitter.on("enterFullScreen") { emitted.add(it.type) }
        val landscape = Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        activity.onConfigurationChanged(landscape)
        assertEquals(listOf("enterFullScreen"), emitted)
    }

    private fun findText(view: View, text: String): View {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                runCatching { return findText(view.getChildAt(i), text) }
            }
        }
        throw AssertionError("no $text")
    }
}
