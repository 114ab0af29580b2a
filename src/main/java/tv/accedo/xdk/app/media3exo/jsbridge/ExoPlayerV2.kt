/*
 * Receives player commands from JavaScript and forwards load media, JWT update, stop and reset to
 * the IJsBridge as JsEvent values. Each forwarding method posts to mainHandler instead of calling
 * the bridge directly, so onJsEvent runs on that handler's looper thread, in the order the calls
 * were posted. The private companion helpers take the player as an argument, build the matching
 * event and hand it to that player's bridge.
 */
package tv.accedo.xdk.app.media3exo.jsbridge

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import tv.accedo.xdk.ext.device.android.shared.player.AbstractPlayer

class ExoPlayerV2(context: Context, private val jsBridge: IJsBridge) :
    AbstractPlayer(context) {

    /**
     * Bound to the looper of the thread that constructs the player, or to the main looper if that
     * thread has none, so events are always delivered on a looper thread.
     */
    private val mainHandler = Handler(
        Looper.myLooper() ?: Looper.getMainLooper(), null
    )

    /**
     * Returns the same handler instance every time, so posts from every bridge method share one
     * queue and keep their call order.
     */
    override fun getMainHandler(): Handler = mainHandler

    /**
     * Companion code has no instance, so each helper receives the player explicitly and reaches
     * its private jsBridge through it.
     */
    companion object {

        private fun dispatchUpdateJwt(player: ExoPlayerV2, jwt: String) {
            player.jsBridge.onJsEvent(JsEvent.UpdateJwt(jwt))
        }

        /**
         * url and options pass through unchanged; LoadMedia allows null for both even though
         * loadMedia itself receives non-null strings.
         */
        private fun dispatchLoadMedia(player: ExoPlayerV2, url: String?, options: String?) {
            player.jsBridge.onJsEvent(JsEvent.LoadMedia(url = url, options = options))
        }

        private fun dispatchReset(player: ExoPlayerV2) {
            player.jsBridge.onJsEvent(JsEvent.Reset)
        }

        private fun dispatchStop(player: ExoPlayerV2) {
            player.jsBridge.onJsEvent(JsEvent.Stop)
        }
    }

    override fun getInterfaceName(): String = "ExoPlayer"

    // region Playback Control
    @JavascriptInterface
    override fun loadMedia(url: String, options: String) {
        // JavascriptInterface methods are called on a WebView background thread, so the dispatch
        // is queued and loadMedia returns before the bridge sees the event.
        getMainHandler().post {
            dispatchLoadMedia(this, url, options)
        }
    }

    @JavascriptInterface
    @Keep
    fun updateJwt(jwt: String) {
        getMainHandler().post {
            dispatchUpdateJwt(this, jwt)
        }
    }

    @JavascriptInterface
    override fun stop() {
        getMainHandler().post {
            dispatchStop(this)
        }
    }

    @JavascriptInterface
    override fun play() {
        // Not implemented
    }

    @JavascriptInterface
    override fun play(position: Int) {
        // Not implemented
    }

    @JavascriptInterface
    override fun pause() {
        // Not implemented
    }

    /**
     * Reset is sent as its own event, separate from Stop, and is queued behind any earlier load or
     * JWT update posts.
     */
    @JavascriptInterface
    override fun reset() {
        getMainHandler().post {
            dispatchReset(this)
        }
    }

    @JavascriptInterface
    override fun seekTo(seconds: Int) {
        // Not implemented
    }
    // endregion

    // region Volume
    @JavascriptInterface
    override fun setVolume(volume: Float) {
        // Not implemented
    }
    // endregion

    // region Media Info
    @JavascriptInterface
    override fun getDuration(): Int = 0

    @JavascriptInterface
    override fun getCurrentPosition(): Int = 0
    // endregion

    // region Video Width & Height
    @JavascriptInterface
    override fun getVideoHeight(): Int = 0

    @JavascriptInterface
    override fun getVideoWidth(): Int = 0
    // endregion

    // region Video Display Mode
    @JavascriptInterface
    override fun setVideoDisplayMode(mode: Int) {
        // Not implemented
    }

    @JavascriptInterface
    override fun getVideoDisplayMode(): Int {
        return 0
    }

    // endregion

    // region Current Audio Track Index
    @JavascriptInterface
    override fun getCurrentAudioTrackIndex(): Int = 0
    // endregion

    // region Audio Tracks
    @JavascriptInterface
    override fun getAudioTracks(): String? = null

    @JavascriptInterface
    override fun setAudioTrack(index: Int) {
        // Not implemented
    }
    // endregion

    // region Subtitle
    @JavascriptInterface
    override fun getSubtitles(): String? = null

    @JavascriptInterface
    override fun showSubtitle(index: Int) {
        // Not implemented
    }

    @JavascriptInterface
    override fun getCurrentSubtitle(): String? = null

    @JavascriptInterface
    override fun hideSubtitle() {
        // Not implemented
    }
    // endregion

    // region Playback Speed
    @JavascriptInterface
    override fun setSpeed(speed: Float) {
        // Not implemented
    }
    // endregion

    // region Show/Hide
    @JavascriptInterface
    override fun show() {
        // Not implemented
    }

    @JavascriptInterface
    override fun hide() {
        // Not implemented
    }
    // endregion
}
