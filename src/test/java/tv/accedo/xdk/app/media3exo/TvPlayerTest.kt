/*
 * Drives the native player through the ExoPlayerV2 object that the TV page calls as ExoPlayer.
 * Each test hands loadMedia a JSON options string, and the player fragment that opens in
 * MainActivity fetches playback data and manifests from a StandInServer. Everything the player
 * tells the page is evaluated script, so the RecordingWebView shadow stores each script, and heard
 * and states parse those calls back into JSON for assertions. waitFor advances the main looper in
 * 20 ms steps until a condition holds, which is how progress, countdowns and timeouts are reached.
 * The init block marks the page as loaded, and tearDown finishes the activity and stops the
 * server.
 */
package tv.accedo.xdk.app.media3exo

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.ImageButton
import android.webkit.WebView
import androidx.media3.common.C
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView
import standin.StandInServer
import tv.accedo.xdk.app.MainActivity
import tv.accedo.xdk.app.R
import tv.accedo.xdk.app.media3exo.jsbridge.ExoPlayerV2
import tv.accedo.xdk.app.media3exo.ui.ExoPlayerFragment
import tv.accedo.xdk.ext.device.android.shared.InitialLoadState

/**
 * The native player as the page drives it: the page's `ExoPlayer` object on the TV start, the
 * stand-in's playback API and manifests, and what the page hears back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television", shadows = [TvPlayerTest.RecordingWebView::class])
class TvPlayerTest {
    /**
     * Keeps every script the page is handed, not only the last.
     */
    @Implements(WebView::class)
    class RecordingWebView : ShadowWebView() {
        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts.add(script)
            // Calling the base keeps the shadow's own record, such as getLastEvaluatedJavascript,
            // working.
            super.evaluateJavascript(script, callback)
        }

        companion object {
            /**
             * The list lives in the companion object so one list collects scripts from any shadow
             * instance. It is a synchronized list, and heard holds its lock while iterating, as
             * such a list requires.
             */
            val scripts = java.util.Collections.synchronizedList(mutableListOf<String>())
        }
    }

    /**
     * Property initializers run in order: the server first, then the activity, then the bridge
     * looked up from the activity's web view.
     */
    private val server = StandInServer().start()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val page = shadowOf(activity.webView).getJavascriptInterface("ExoPlayer") as ExoPlayerV2

    init {
        // The list is static, so scripts from earlier tests are dropped before this one starts.
        RecordingWebView.scripts.clear()
        // The page has loaded, so its boot timeout stays quiet while the player runs.
        activity.webView.webViewInitLoadState.value = InitialLoadState.Success
    }

    @After
    fun tearDown() {
        activity.finish()
        server.stop()
    }

    /**
     * Builds an HS256 token signed with the secret held in the server's tv state. Header and
     * payload are base64url without padding, and the payload lists the given entitlements and an
     * expiry one hour ahead.
     */
    private fun jwt(vararg entitlements: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        // exp is in seconds since the epoch: the current time in milliseconds divided by 1000,
        // plus 3600 for one hour.
        val exp = System.currentTimeMillis() / 1000 + 3600
        // Each entitlement is quoted, so jwt("basic") gives the array ["basic"].
        val claims = entitlements.joinToString(",") { "\"$it\"" }
        val payload = encoder.encodeToString("""{"entitlements":[$claims],"exp":$exp}""".toByteArray())
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(server.state().getAsJsonObject("tv").get("jwt_secret").asString.toByteArray(), "HmacSHA256"))
        // The signature covers header.payload exactly as encoded above, with the three parts
        // joined by dots.
        return "$header.$payload." + encoder.encodeToString(mac.doFinal("$header.$payload".toByteArray()))
    }

    /**
     * trimMargin removes each line's margin up to the |, and the newlines it leaves are whitespace
     * that JSON ignores. hasNoAds is the inverse of ads, and subtitleOrder puts en before tr,
     * which sets the rows that chooseSubtitle picks.
     */
    private fun options(videoId: String, resumeMs: Long, jwt: String = jwt("basic"), ads: Boolean = false) =
        """{"brightcoveData":{"accountId":"6400000000002","accountType":"bc","policyKey":"","userId":"u1",
        |"imaAdTagUrl":"http://localhost:${StandInServer.PORT}/ads?media={mediainfo.id}",
        |"profileId":"p1","hasNoAds":${!ads},"hasBasicSubscription":true,"hasSportsSubscription":false,"videoId":"$videoId",
        |"assetTitle":"","resumeTimeMs":$resumeMs,"parentalRating":null,"parentalRatingDescription":null,
        |"isLive":false,"isTrailer":false,"jwt":"$jwt","subtitleOrder":{"en":0,"tr":1},
        |"playerControlConfig":{"nextEpisodeUiThreshold":10,"playerControlVisibleThreshold":5,
        |"playerRatingVisibleThreshold":6,"skipIntroHideThreshold":10,"skipIntroMinDuration":5},
        |"playerDictionary":{"currentLocaleCode":"tr","PG13":"13+","SEX":"Sexuality"},"isBookmarksSupported":true}}""".trimMargin()

    /**
     * The page's calls to one of its functions, as the JSON each was handed.
     */
    private fun heard(function: String): List<JSONObject> = synchronized(RecordingWebView.scripts) {
        // Each script calls a function as …}(name, {json}); what follows that marker, less the
        // closing ");", is parsed as the JSON argument.
        RecordingWebView.scripts.filter { it.contains("}($function, ") }
            .map { JSONObject(it.substringAfter("}($function, ").removeSuffix(");")) }
    }

    /**
     * Player state events all arrive through onPlayerStateChangeEvent and are told apart by their
     * type field.
     */
    private fun states(type: String) = heard("onPlayerStateChangeEvent").filter { it.getString("type") == type }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 3000 rounds of 20 ms looper time, which is one minute of player time, each
        // followed by a 4 ms real sleep so background loading can progress.
        for (i in 0 until 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(4)
        }
        // The failure lists every recorded script, so a timeout shows what the page did hear.
        throw AssertionError("waited in vain for $what; heard ${RecordingWebView.scripts}")
    }

    /**
     * This is null once the player fragment has been removed, which the stop, reset, back and
     * completion tests wait for.
     */
    private fun player() = activity.supportFragmentManager.fragments.filterIsInstance<ExoPlayerFragment>().firstOrNull()

    /**
     * Throws a NullPointerException through !! if no player is open.
     */
    private fun <T : View> view(id: Int): T = player()!!.requireView().findViewById(id)

    private fun position() = view<PlayerView>(R.id.video_view).player!!.currentPosition

    private fun play(videoId: String, resumeMs: Long) {
        // Counting playing events before the call lets a second play in the same test wait for its
        // own event and not an earlier one.
        val playing = states("playing").size
        page.loadMedia("", options(videoId, resumeMs))
        waitFor("$videoId playing") { states("playing").size > playing }
    }

    private fun press(keyCode: Int) {
        // Both down and up are sent, as a remote key press arrives.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }

    /**
     * Picks a row of the player's subtitle list: subtitlesOff, then the page's order (en, tr).
     */
    private fun chooseSubtitle(row: Int) {
        view<View>(R.id.captions_image_button).performClick()
        val list = view<RecyclerView>(R.id.player_tracks_list)
        // Measuring and laying the list out at 800 by 600 creates its row views, so getChildAt can
        // reach the row to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 600)
        list.getChildAt(row).performClick()
    }

    private fun source(videoId: String, url: String) {
        // Points the video's first source at url, which the tests use to break the manifest or to
        // send it through another address.
        val source = server.state().getAsJsonObject("tv").getAsJsonObject("videos").getAsJsonObject(videoId)
            .getAsJsonArray("sources")[0].asJsonObject
        source.add("src", JsonPrimitive(url))
    }

    @Test
    fun anEpisodePlaysFromItsResumePointAndReportsItsProgress() {
        // 600 000 ms is ten minutes in, and the first playing event already reports at least that
        // position.
        play("tv-101", 600_000)
        assertTrue(states("playing").first().getLong("currentPositionInMs") >= 600_000)
        assertTrue(player()!!.isAdded)
        waitFor("progress past the resume point") { states("onProgressUpdate").any { it.getLong("currentPositionInMs") >= 601_000 } }
        // The progress event carries the bitrate as a string.
        assertEquals("1000000", states("onProgressUpdate").last().getString("bitrate"))
    }

    @Test
    fun withoutAnAdNetworkThePageHearsTheAdErrorAndTheEpisodeResumes() {
        // With ads on, the player asks for the ad tag at the server's /ads path. The page hears
        // onAdError, and the episode then plays from its resume point.
        page.loadMedia("", options("tv-101", 600_000, ads = true))
        waitFor("the ad error") { heard("onAdError").isNotEmpty() }
        waitFor("the episode") { states("playing").isNotEmpty() }
        assertTrue(position() >= 600_000)
    }

    @Test
    fun anAlmostWatchedEpisodeStartsOver() {
        // 98 % of the 1 500 000 ms episode is 1 470 000 ms
        play("tv-101", 1_480_000)
        // 1 480 000 is past that 98 % mark, so playback starts near zero, under 5 000 ms.
        assertTrue(states("playing").first().getLong("currentPositionInMs") < 5_000)
    }

    @Test
    fun refusalsShowTheirReasonAndBackClosesThePlayer() {
        // Three causes of refusal, each with its own title: a sports video with only basic
        // entitlements, a geo-blocked video, and a token that is not a JWT.
        for ((videoId, jwt, title) in listOf(
            Triple("tv-201", jwt("basic"), R.string.sports_subscription_error_title),
            Triple("tv-301", jwt("basic"), R.string.geo_block_error_title),
            Triple("tv-101", "not.a.jwt", R.string.media_load_error_title)
        )) {
            page.loadMedia("", options(videoId, 0, jwt))
            // The ?. chain lets the wait poll before the player fragment or its view exists.
            waitFor("the refusal of $videoId") { player()?.view?.findViewById<View>(R.id.error_container)?.visibility == View.VISIBLE }
            assertEquals(activity.getString(title), view<android.widget.TextView>(R.id.error_title).text.toString())
        }
        // Back closes the player, and the page hears one stopped event across all three refusals.
        view<View>(R.id.back_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(player())
        assertEquals(1, states("stopped").size)
    }

    @Test
    fun aPlaybackErrorReachesThePage() {
        // The server answers none.mpd with an HTTP error status, so the manifest request fails and
        // the error code reaches the page.
        source("tv-101", "http://localhost:${StandInServer.PORT}/media/none.mpd")
        page.loadMedia("", options("tv-101", 0))
        waitFor("the error") { heard("onPlaybackError").isNotEmpty() }
        assertTrue(heard("onPlaybackError")[0].getString("errorCode").contains("ERROR_CODE_IO_BAD_HTTP_STATUS"))
        assertEquals(View.VISIBLE, view<View>(R.id.error_container).visibility)
    }

    @Test
    fun aLostConnectionPausesAndPlaybackResumesWhenItIsBack() {
        // Nothing in the test listens on 18081 until back is started below, so loading stalls and
        // the player reports paused with its spinner.
        source("tv-101", "http://localhost:18081/media/tv-101.mpd")
        page.loadMedia("", options("tv-101", 0))
        waitFor("the pause") { states("paused").isNotEmpty() }
        assertEquals(View.VISIBLE, view<View>(R.id.pb_loading).visibility)
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Each registered callback is told the network is lost, and the player logs that it is no
        // longer connected.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!) }
        waitFor("the loss") { ShadowLog.getLogs().any { it.msg == "Is Network Connected: false" } }
        // The manifest's address answers again, handing on to the stand-in.
        val back = HttpServer.create(InetSocketAddress("localhost", 18081), 0)
        back.createContext("/") { exchange ->
            exchange.responseHeaders.add("Location", "http://localhost:${StandInServer.PORT}${exchange.requestURI.path}")
            // 302 with no body sends each request on to the same path on the server's port.
            exchange.sendResponseHeaders(302, -1)
            exchange.close()
        }
        back.start()
        try {
            // The network coming back starts a new attempt, which now follows the redirect and
            // plays.
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
            waitFor("playing again") { states("playing").isNotEmpty() }
        } finally {
            // stop(0) frees the port at once, whether or not playback resumed.
            back.stop(0)
        }
    }

    @Test
    fun aNewJwtFromThePageIsUsedForTheNextEpisode() {
        // Starting 59 seconds before the 1 500 000 ms end brings up the next-episode popup.
        play("tv-101", 1_441_000)
        // The token is swapped after playback has started, so only the next episode's request uses
        // it, and that request is refused as a load error.
        page.updateJwt("not.a.jwt")
        waitFor("the next-episode popup") { view<View>(R.id.next_episode_popup).visibility == View.VISIBLE }
        view<View>(R.id.next_episode_button).performClick()
        waitFor("the refusal of the old token's successor") { view<View>(R.id.error_container).visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.media_load_error_title), view<android.widget.TextView>(R.id.error_title).text.toString())
    }

    @Test
    fun stopAndResetCloseThePlayerAndTellThePageWhere() {
        play("tv-101", 600_000)
        // stop closes the player, and the stopped event carries the position reached, which is
        // past the resume point.
        page.stop()
        waitFor("the stop") { player() == null }
        assertTrue(states("stopped")[0].getLong("currentPositionInMs") >= 600_000)
        play("tv-102", 0)
        // reset closes the player as well, which makes the second stopped event.
        page.reset()
        waitFor("the reset") { player() == null }
        assertEquals(2, states("stopped").size)
    }

    @Test
    fun theNextEpisodeCountsDownAndPlaysOnItsOwn() {
        // Starting 62 seconds before the end leaves time for the popup's countdown to run out
        // while the test watches.
        play("tv-101", 1_438_000)
        waitFor("the countdown") { view<View>(R.id.next_episode_popup).visibility == View.VISIBLE }
        assertTrue(view<android.widget.Button>(R.id.next_episode_button).text.startsWith("Next episode in"))
        // When the countdown ends, the page hears onEpisodeChange for tv-102, and that episode
        // starts near zero as the second playing event.
        waitFor("the next episode") { states("onEpisodeChange").isNotEmpty() }
        assertEquals("tv-102", states("onEpisodeChange")[0].getString("mediaId"))
        waitFor("the next episode playing") { states("playing").size == 2 }
        assertTrue(position() < 5_000)
    }

    @Test
    fun theLastEpisodeCompletesAndThePlayerCloses() {
        play("tv-102", 1_460_000)
        waitFor("the end") { heard("onPlaybackCompleted").isNotEmpty() }
        // At the end of tv-102 the page hears completion at the full 1 500 000 ms, and the player
        // closes.
        assertEquals(1_500_000L, heard("onPlaybackCompleted")[0].getLong("position"))
        assertNull(player())
    }

    @Test
    fun skipIntroJumpsPastTheIntroButNotInTheFirstEpisode() {
        // In tv-101 the skip-intro button stays hidden even at 31 s, checked after two seconds of
        // looper time.
        play("tv-101", 31_000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, view<View>(R.id.skip_intro_button).visibility)
        // In tv-102 at 31 s the button shows, and pressing it jumps to at least 90 000 ms.
        play("tv-102", 31_000)
        waitFor("skip intro") { view<View>(R.id.skip_intro_button).visibility == View.VISIBLE }
        view<View>(R.id.skip_intro_button).performClick()
        waitFor("the jump") { position() >= 90_000 }
    }

    @Test
    fun aChosenSubtitleIsKeptForTheProfile() {
        play("tv-101", 0)
        // Row 1 is en, because row 0 is subtitlesOff.
        chooseSubtitle(1)
        waitFor("the change") { states("onSubtitleChange").isNotEmpty() }
        // The event names the earlier choice as currentSubtitle and the new one as
        // selectedSubtitle.
        assertEquals("subtitlesOff", states("onSubtitleChange")[0].getString("currentSubtitle"))
        assertEquals("en", states("onSubtitleChange")[0].getString("selectedSubtitle"))
        page.stop()
        waitFor("the stop") { player() == null }
        // The next episode starts with en as the preferred text language, so the choice was kept
        // beyond the episode it was made in.
        play("tv-102", 0)
        assertEquals(listOf("en"), view<PlayerView>(R.id.video_view).player!!.trackSelectionParameters.preferredTextLanguages)
    }

    @Test
    fun aChosenLanguageIsTheOnlySubtitlePlayedAndOffPlaysNone() {
        play("tv-101", 0)
        val exo = view<PlayerView>(R.id.video_view).player!!
        // These are the languages of the text track groups the player currently has selected.
        fun playing() = exo.currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT && it.isSelected }.map { it.getTrackFormat(0).language }
        // en comes first, then off (row 0). For off, listOfNotNull(null) gives an empty list, so
        // no text track may stay selected.
        for ((row, language) in listOf(1 to "en", 0 to null)) {
            chooseSubtitle(row)
            waitFor("the subtitles $language") { playing() == listOfNotNull(language) }
        }
        assertEquals("subtitlesOff", states("onSubtitleChange").last().getString("selectedSubtitle"))
    }

    @Test
    fun parentalRatingsShowForSixSeconds() {
        // Once shown, the rating view holds two children, and seven seconds of looper time are
        // enough to hide it again.
        play("tv-101", 0)
        val ratings = view<ViewGroup>(R.id.parental_ratings_view)
        waitFor("the ratings") { ratings.visibility == View.VISIBLE }
        assertEquals(2, ratings.childCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertEquals(View.GONE, ratings.visibility)
    }

    @Test
    fun remoteKeysPauseAndSeekTenSeconds() {
        // paused, the button shows play
        fun icon() = (view<ImageButton>(R.id.exomedia_controls_play_pause_btn).drawable as GradientDrawable).shape
        // The play-pause icon is a GradientDrawable whose shape follows the state, and OVAL is the
        // shape waited for after pausing.
        play("tv-101", 600_000)
        press(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        waitFor("the pause") { states("paused").isNotEmpty() }
        waitFor("the play icon") { icon() == GradientDrawable.OVAL }
        // The first key only shows the controls; the next one seeks.
        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        press(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)
        waitFor("the seek") { states("onSeek").isNotEmpty() }
        val seek = states("onSeek")[0]
        // A seek moves exactly 10 000 ms, measured from seekStart to seekEnd.
        assertEquals(10_000L, seek.getLong("seekEnd") - seek.getLong("seekStart"))
    }
}
