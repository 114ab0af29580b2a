/*
 * Contract shared by the device media players: playback control, track and subtitle selection,
 * surface layout, and event delivery. Implementations push events to each registered EventListener
 * as PlayerEvent objects, and a PlayerEvent's toString produces its JSON text. Query methods
 * declare InterruptedException, so callers must handle it.
 */
package tv.accedo.xdk.ext.device.android.shared.player

import android.view.SurfaceView

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation

import org.json.JSONException
import org.json.JSONObject

interface MediaPlayer {
    interface EventListener {
        fun onEvent(event: PlayerEvent)
    }

    fun addEventListener(listener: EventListener)

    @Throws(InterruptedException::class)
    fun getAudioTracks(): String?

    @Throws(InterruptedException::class)
    fun getCurrentAudioTrackIndex(): Int
    @Throws(InterruptedException::class)
    fun getCurrentPosition(): Int

    @Throws(InterruptedException::class)
    fun getCurrentSubtitle(): String?
    @Throws(InterruptedException::class)
    fun getDuration(): Int
    fun getInterfaceName(): String
    @Throws(InterruptedException::class)
    fun getSubtitles(): String?
    @Throws(InterruptedException::class)
    fun getVideoDisplayMode(): Int
    @Throws(InterruptedException::class)
    fun getVideoHeight(): Int
    @Throws(InterruptedException::class)
    fun getVideoWidth(): Int
    fun hide()

    fun hideSubtitle()
    fun loadMedia(url: String, type: String)
    fun pause()
    fun play()
    fun play(keySet: Int)
    fun removeEventListener(listener: EventListener)
    fun reset()
    fun seekTo(value: Int)
    fun setAudioTrack(value: Int)
    fun setDisplay(surfaceView: SurfaceView?)
    fun setFullscreen()
    fun setSpeed(value: Float)
    fun setVideoDisplayMode(value: Int)
    fun setVideoSizeAndPosition(width: Int, height: Int, x: Int, y: Int)
    fun setVolume(value: Float)
    fun show()

    fun showSubtitle(subtitleNumber: Int)
    fun stop()

    @Instrumented
    class PlayerEvent(var eventType: EventType) {
        enum class EventType(val type: String) {
            Complete("onComplete"),
            Error("onError"),
            Load("onLoad"),
            StateChange("stateChange");

            /**
             * Makes the enum print as its event name, e.g. "onComplete", in string templates.
             */
            override fun toString(): String {
                return type
            }
        }

        var state: String? = null
        var errorType: String? = null
        var errorMessage: String? = null
        // Each entry is put into the nested "props" object, so values must be types that
        // JSONObject accepts.
        var props: Map<String, Any?> = emptyMap()

        override fun toString(): String {
            val json = JSONObject()

            // org.json drops keys whose value is null, so a StateChange with only state "playing"
            // serializes as {"type":"stateChange","state":"playing","props":{}}.
            try {
                json.put("type", eventType.type)
                json.put("state", state)
                json.put("errorType", errorType)
                json.put("errorMessage", errorMessage)

                val propsJson = JSONObject()

                props.forEach {
                    propsJson.put(it.key, it.value)
                }

                json.put("props", propsJson)
            } catch (e: JSONException) {
                // On failure, such as a NaN or infinite number in props, the error is logged and
                // whatever was already put is still returned.
                LogInstrumentation.e(PlayerEvent::class.java.simpleName, "${e::class.java}: ${e.message}: ${e.cause}", e)
            }
            return json.toString()
        }
    }
}
