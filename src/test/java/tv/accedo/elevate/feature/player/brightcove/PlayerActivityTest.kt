/*
 * Drives PlayerActivity under Robolectric against a StandInServer that answers video, caption and
 * ad requests. Playback time moves forward by idling the main looper's clock. Each test starts a
 * fresh server in setUp and stops it in tearDown, builds the activity with an EpisodeMedia for the
 * first of two episodes of one show, and usually waits until that episode plays. Helpers read the
 * Compose views' semantics trees for texts and clicks, and poll the looper for results that arrive
 * asynchronously.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import com.google.android.gms.cast.CastMediaControlIntent
import com.selvizo.android.R
import components.ComponentProvider
import di.AppComponentImpl
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    /**
     * The media field is the video id the player loads, which is why tests wait for bc-101 or
     * bc-102 as currentVideo's id.
     */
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

    /**
     * The intent carries the chosen episode together with the two-episode list that next-up moves
     * through. Only onCreate runs here, so callers can attach event listeners before playback
     * starts.
     */
    private fun create(episode: Episode = first): ActivityController<PlayerActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra(PlayerViewModel.EXTRA_MEDIA, EpisodeMedia(episode, listOf(first, second)))
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).create()
    }

    /**
     * Until the first episode plays: the content waits for the ads' answer (an ad error).
     */
    private fun launch(): ActivityController<PlayerActivity> {
        // Playback begins asynchronously after the lifecycle reaches visible, so the video id and
        // playing state are polled rather than checked once.
        val controller = create().start().postCreate(null).resume().visible()
        waitFor { controller.get().baseVideoView.currentVideo?.id == "bc-101" && controller.get().baseVideoView.isPlaying }
        return controller
    }

    private fun waitFor(condition: () -> Boolean) {
        // Makes up to 500 rounds of checking, running pending main-looper work and sleeping 10 ms,
        // about five seconds in all. It then fails with "timed out" if the condition still does
        // not hold.
        repeat(500) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", condition())
    }

    /**
     * Moves the main looper's clock forward and runs every task due within those seconds; the
     * tests rely on the player's position advancing by the same amount.
     */
    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Treats the first child of the view with this id as a Compose root and returns its unmerged
     * semantics root, so every node keeps its own text and actions.
     */
    private fun semantics(activity: PlayerActivity, id: Int) =
        (activity.findViewById<ViewGroup>(id).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode

    /**
     * Collects a node's own texts first, then its children's texts depth first, which keeps
     * reading order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    private fun texts(activity: PlayerActivity, id: Int = R.id.extra_controls_view) = texts(semantics(activity, id))

    /**
     * Clicks the innermost clickable of a Compose view whose texts hold one starting with [text].
     */
    private fun click(activity: PlayerActivity, id: Int, text: String) {
        // Children are searched before the node itself, so the deepest clickable match wins over a
        // clickable ancestor that also contains the text.
        fun find(node: SemanticsNode): SemanticsNode? = node.children.firstNotNullOfOrNull(::find)
            ?: node.takeIf { node.config.contains(SemanticsActions.OnClick) && texts(node).any { it.startsWith(text) } }
        // The OnClick action is invoked directly, not through a touch event; a missing match or
        // action fails with a null-pointer error.
        find(semantics(activity, id))!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun anEpisodeShowsItsTitleAndSkipIntroDuringTheIntro() {
        val activity = launch().get()
        // The extra controls show the show title and a line built from the season, episode number
        // and title.
        assertTrue(texts(activity).containsAll(listOf("Derby Nights", "S1 E1 · The first derby")))

        val skipIntro = activity.findViewById<View>(R.id.skip_intro_button)
        assertEquals(View.GONE, skipIntro.visibility)
        // After 35 seconds the intro window has begun and the button shows; skipping seeks to
        // about 90 seconds, and the range allows one second of slack.
        advance(35)
        assertEquals(View.VISIBLE, skipIntro.visibility)
        assertEquals(listOf("Skip intro"), texts(activity, R.id.skip_intro_button))
        skipIntro.performClick()
        assertTrue(activity.baseVideoView.currentPositionLong in 90_000L..91_000L)
        assertEquals(View.GONE, skipIntro.visibility)
    }

    @Test
    fun theCountdownMovesOnToTheNextEpisode() {
        val activity = launch().get()
        // This seek lands in the stretch before the end where next-up is shown; five more seconds
        // of countdown then switch to bc-102.
        activity.baseVideoView.seekTo(1_135_000)
        advance(1)
        val nextUp = activity.findViewById<View>(R.id.next_up_layout)
        assertEquals(View.VISIBLE, nextUp.visibility)

        advance(5)
        // The switch to the next video and the title update both arrive asynchronously, hence the
        // separate waits.
        waitFor { activity.baseVideoView.currentVideo?.id == "bc-102" }
        assertEquals(View.GONE, nextUp.visibility)
        waitFor { texts(activity).contains("S1 E2 · Away game") }
    }

    @Test
    fun theSavedPositionIsResumedAndThePositionIsSavedOnPause() {
        val graph = (RuntimeEnvironment.getApplication() as ComponentProvider).getComponent() as AppComponentImpl
        // Progress stored before launch, 300 000 out of 1 200 000, is what the player must find
        // and resume.
        runBlocking { graph.localDataSourceProvider.get().updateWatchedProgress(first, 300_000, 1_200_000) }
        val controller = launch()
        val video = controller.get().baseVideoView
        advance(1)
        // One second has been advanced, so the position must fall within two seconds after the
        // stored 300 000.
        assertTrue(video.currentPositionLong in 300_000..302_000)
        assertTrue(video.isPlaying)

        // Sixty seconds of play from 300 000 reaches at least 360 000, which the pause must save.
        // Room writes asynchronously, so the stored episodes are polled.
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
        // Records the caption URI of every selectClosedCaptionTrack event the player emits.
        activity.baseVideoView.eventEmitter.on("selectClosedCaptionTrack") { selected.add(it.properties["captionUri"]) }
        (activity.baseVideoView.brightcoveMediaController as PlayerMediaController).showTrackSelectors()
        val dialog = activity.findViewById<ViewGroup>(R.id.track_selection_dialog)
        // Tapping EN should turn captions on and select the server's English track for bc-101.
        val en = findText(dialog, "EN")
        en.performClick()
        waitFor { activity.baseVideoView.isClosedCaptioningEnabled && selected.isNotEmpty() }
        assertEquals("http://localhost:${StandInServer.PORT}/captions/bc-101-en.vtt", selected.last())
    }

    @Test
    fun theTrackDialogMarksTheChoiceAndItsCrossClosesIt() {
        val activity = launch().get()
        (activity.baseVideoView.brightcoveMediaController as PlayerMediaController).showTrackSelectors()
        val dialog = activity.findViewById<ViewGroup>(R.id.track_selection_dialog)
        findText(dialog, "EN").performClick()
        // The entries are looked up again after the click: EN is marked selected and Off is not.
        assertTrue(findText(dialog, "EN").isSelected)
        assertFalse(findText(dialog, "Off").isSelected)

        // The cross empties the dialog's container without pausing playback.
        findText(dialog, "✕").performClick()
        assertEquals(0, dialog.childCount)
        assertTrue(activity.baseVideoView.isPlaying)
    }

    @Test
    fun anUnknownVideoShowsTheErrorCardWhoseActionLoadsItAgain() {
        // bc-103 is absent from the server's videos, so the player ends on the error card.
        val activity = create(first.copy(media = "bc-103")).start().postCreate(null).resume().visible().get()
        val errorView = activity.findViewById<View>(R.id.player_error_view)
        waitFor { errorView.visibility == View.VISIBLE }
        assertTrue(texts(activity, R.id.player_error_view).any { it.startsWith("This video can't be played right now.") })

        // Adds bc-103 to the server's live state as a copy of bc-101 under its own id, so the
        // reload started by the card's action finds it.
        val videos = server.state().getAsJsonObject("brightcove").getAsJsonObject("videos")
        videos.add("bc-103", videos.getAsJsonObject("bc-101").deepCopy().apply { addProperty("id", "bc-103") })
        click(activity, R.id.player_error_view, "This video")
        waitFor { activity.baseVideoView.currentVideo?.id == "bc-103" }
        assertEquals(View.GONE, errorView.visibility)
    }

    @Test
    fun thePositionIsKeptWhenLeavingWithBackAndResumedOnTheNextStart() {
        val controller = launch()
        advance(60)
        // Room's disk work waits (a slow disk) until the screen is gone, as where the write was lost
        val disk = object : TaskExecutor() {
            // Queues every disk task in held until release and passes main-thread work straight
            // through. The lock on held ensures that no task arriving while release drains the
            // queue is dropped.
            val default = DefaultTaskExecutor()
            val held = mutableListOf<Runnable>()
            var released = false
            override fun executeOnDiskIO(runnable: Runnable) {
                synchronized(held) { if (released) default.executeOnDiskIO(runnable) else held.add(runnable) }
            }
            override fun postToMainThread(runnable: Runnable) = default.postToMainThread(runnable)
            override fun isMainThread() = default.isMainThread
            fun release() = synchronized(held) {
                released = true
                held.forEach(default::executeOnDiskIO)
            }
        }
        // Installing the executor as the delegate routes Room's disk work through it. The finally
        // block releases held tasks and restores the default delegate even when an assertion
        // fails.
        ArchTaskExecutor.getInstance().setDelegate(disk)
        try {
            // Back finishes the activity; the lifecycle then runs to destroy while writes stay
            // held, and the sleep gives any work racing the teardown time to queue.
            controller.get().onBackPressedDispatcher.onBackPressed()
            assertTrue(controller.get().isFinishing)
            controller.pause().stop().destroy()
            Thread.sleep(100)
        } finally {
            disk.release()
            ArchTaskExecutor.getInstance().setDelegate(null)
        }

        val graph = (RuntimeEnvironment.getApplication() as ComponentProvider).getComponent() as AppComponentImpl
        // Once released, the position saved on leaving, at least sixty seconds in, must reach the
        // database.
        waitFor {
            runBlocking { graph.localDataSourceProvider.get().observeWatchedEpisodes("show-1").first() }
                .any { it.id == "ep-101" && it.watchedPosition >= 60_000 }
        }
        // A second launch must resume within two seconds after the saved 60 000.
        val video = launch().get().baseVideoView
        advance(1)
        assertTrue(video.currentPositionLong in 60_000..62_000)
    }

    @Test
    fun theAdTagIsAskedAndItsAdErrorHandsOverToTheContent() {
        // Only onCreate has run, so the listeners below are attached before any ad request goes
        // out.
        val controller = create()
        val emitter = controller.get().baseVideoView.eventEmitter
        val adRequests = mutableListOf<Map<String, Any>>()
        val playingAtAdError = mutableListOf<Boolean>()
        emitter.on("adsRequestForVideo") { adRequests.add(it.properties) }
        // Records whether content was playing when the ad error arrived; false shows that content
        // waited for the ads' outcome.
        emitter.on("adError") { playingAtAdError.add(controller.get().baseVideoView.isPlaying) }
        controller.start().postCreate(null).resume().visible()
        waitFor { playingAtAdError.isNotEmpty() }
        // Exactly one ad request is made, with the tag URL pointing at the server's port.
        assertEquals("http://localhost:${StandInServer.PORT}/ads/vast?output=vast", adRequests.single()["adTagUrl"])
        assertEquals(listOf(false), playingAtAdError)
        waitFor { controller.get().baseVideoView.isPlaying }
        advance(5)
        // Five seconds after content starts, its position is at least 5 000.
        assertTrue(controller.get().baseVideoView.currentPositionLong >= 5_000)
    }

    @Test
    fun theCastButtonOpensTheCastDeviceChooser() {
        val activity = launch().get()
        // The Cast entry in the extra controls opens the media route chooser dialog.
        click(activity, R.id.extra_controls_view, "Cast")
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = activity.supportFragmentManager.fragments.filterIsInstance<MediaRouteChooserDialogFragment>().single()
        val category = CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
        // The chooser looks only for receivers of the default media receiver app, and its list is
        // empty.
        assertEquals(listOf(category), chooser.routeSelector.controlCategories)
        assertTrue(chooser.dialog!!.isShowing)
        assertEquals(0, chooser.dialog!!.findViewById<ListView>(androidx.mediarouter.R.id.mr_chooser_list).count)
    }

    @Test
    fun concurrencyHeadersVolumeKeysAndOrientationReachThePlayer() {
        val activity = launch().get()
        // Concurrency requests carry the episode's asset id, not the video id.
        assertEquals(mapOf("X-Asset-Id" to "ep-101"), activity.baseVideoView.streamConcurrencyRequestHeaders)

        val controller = activity.baseVideoView.brightcoveMediaController as PlayerMediaController
        // Hiding the controls first shows that the volume key is what brings them back.
        controller.hide()
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        assertTrue(controller.isShowing)

        val emitted = mutableListOf<String>()
        activity.baseVideoView.eventEmitter.on("enterFullScreen") { emitted.add(it.type) }
        val landscape = Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        // Turning to landscape makes the player emit exactly one enterFullScreen event.
        activity.onConfigurationChanged(landscape)
        assertEquals(listOf("enterFullScreen"), emitted)
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string. A miss in a
     * child throws, runCatching swallows it and the next child is tried; only a miss across the
     * whole tree propagates the AssertionError.
     */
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
