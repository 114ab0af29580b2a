/*
 * Shared base for media players that keeps the video SurfaceView's size and position and reports
 * state changes to listeners. Layout requests from script-callable methods build FrameLayout
 * params and post them to the UI thread through getMainHandler. The last visible params are
 * remembered in mLayoutParam so that show can restore them. requestStateChange records each new
 * state, skipping the first one and repeats, and turns the rest into StateChange events sent to
 * every entry in eventListeners.
 */
package tv.accedo.xdk.ext.device.android.shared.player

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.view.SurfaceView
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.FrameLayout

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

@Instrumented
@Suppress("MemberVisibilityCanBePrivate")
abstract class AbstractPlayer(context: Context) : MediaPlayer {
    /**
     * Null when the service lookup does not return a WindowManager, in which case getScreenSize
     * yields 0x0.
     */
    private val windowManager by lazy {
        context.getSystemService(Context.WINDOW_SERVICE)
            as? WindowManager
    }

    var mSurfaceView: SurfaceView? = null

    val eventListeners = mutableListOf<MediaPlayer.EventListener>()

    var mCurrentState: State? = null

    /**
     * Must return a handler bound to the main thread, because layout params are applied only
     * inside the runnables posted to it.
     */
    abstract fun getMainHandler(): Handler

    override fun addEventListener(listener: MediaPlayer.EventListener) {
        // Duplicates are ignored, so each listener receives an event once.
        if (eventListeners.contains(listener)) {
            return
        }
        eventListeners.add(listener)
    }

    open fun applyLayoutParamsOnUiThread(layoutParams: FrameLayout.LayoutParams) {
        LogInstrumentation.d(LOG_TAG, "applyLayoutParamsOnUiThread with new LPs")
        getMainHandler().post {
            // Runs later on the main thread; if no surface is set by then, these params are not
            // applied anywhere.
            mSurfaceView?.layoutParams = layoutParams
        }
    }

    open fun dispatchCurrentStateAsStateChangeEvent() {
        if (mCurrentState == null) return
        val event = MediaPlayer.PlayerEvent(MediaPlayer.PlayerEvent.EventType.StateChange)
        // Preparing and Prepared are reported as "stopped"; any other state is its lowercased
        // name, e.g. Buffering becomes "buffering".
        event.state = if (mCurrentState == State.Preparing || mCurrentState == State.Prepared) {
            "stopped"
        } else {
            mCurrentState.toString().lowercase()
        }
        dispatchEvent(event)
    }

    fun dispatchEvent(event: MediaPlayer.PlayerEvent) {
        // Listeners are called in the order they were added; adding or removing listeners from
        // inside onEvent would change the list while it is iterated.
        eventListeners.forEach {
            it.onEvent(event)
        }
    }

    open fun getScreenSize(): Point {
        val defaultDisplay = windowManager?.defaultDisplay
        return Point().also {
            defaultDisplay?.getSize(it)
        }
    }

    @JavascriptInterface
    override fun hide() {
        // Shrinks the surface to 0x0 at its stored offsets without updating mLayoutParam, so a
        // later show restores the previous size.
        mLayoutParam?.also {
            applyLayoutParamsOnUiThread(
                newFrameLayoutParams(
                    width = 0,
                    height = 0,
                    top = it.topMargin,
                    right = it.leftMargin
                )
            )
        }
    }

    open fun newFrameLayoutParams(width: Int, height: Int, top: Int, right: Int) =
        FrameLayout.LayoutParams(width, height).apply {
            // The value named right is set as the left margin.
            setMargins(right, top, 0, 0)
        }

    override fun removeEventListener(listener: MediaPlayer.EventListener) {
        eventListeners.remove(listener)
    }

    enum class State {
        Preparing, Prepared, Connecting, Buffering, Playing, Paused, Stopped, Error
    }

    override fun setDisplay(surfaceView: SurfaceView?) {
        mSurfaceView = surfaceView
    }

    @JavascriptInterface
    override fun setFullscreen() {
        getScreenSize().also {
            // e.g. a 1920x1080 screen gives 1920x1080 params with zero margins, which are also
            // stored for show.
            setVideoSizeAndPosition(it.x, it.y, 0, 0)
        }
    }

    @JavascriptInterface
    override fun setVideoSizeAndPosition(width: Int, height: Int, top: Int, right: Int) {
        newFrameLayoutParams(width, height, top, right).also {
            applyLayoutParamsOnUiThread(it)
            mLayoutParam = it
        }
    }

    /**
     * Declared above init so that its null initializer runs first and does not overwrite the
     * full-screen value set there.
     */
    private var mLayoutParam: FrameLayout.LayoutParams? = null

    /** init with the full screen size */
    init {
        getScreenSize().also {
            mLayoutParam = newFrameLayoutParams(it.x, it.y, 0, 0)
        }
    }

    @JavascriptInterface
    override fun show() {
        mLayoutParam?.also {
            applyLayoutParamsOnUiThread(it)
        }
    }

    /**
     * request a media player status change and dispatch it as a state change event. Will prevent re-dispatching the same state.
     * The first state that is set is not dispatched.
     */
    open fun requestStateChange(
        targetState: State
    ) {
        LogInstrumentation.d(LOG_TAG, "State change from [$mCurrentState] to [$targetState]")
        // e.g. null to Preparing is stored silently, Preparing to Playing dispatches "playing",
        // and a second Playing request does nothing.
        if (mCurrentState != null && mCurrentState == targetState) {
            return
        }
        val isInit = mCurrentState == null
        mCurrentState = targetState
        if (isInit) return
        dispatchCurrentStateAsStateChangeEvent()
    }

    companion object {
        private const val LOG_TAG = "AbstractPlayer"
    }
}
