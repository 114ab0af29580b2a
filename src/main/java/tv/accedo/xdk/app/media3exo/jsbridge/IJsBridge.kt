/*
 * Callbacks through which the player side reports JavaScript commands, playback errors,
 * completion, ad errors and state changes.
 */
package tv.accedo.xdk.app.media3exo.jsbridge

interface IJsBridge {

    fun onJsEvent(event: JsEvent)

    fun onPlaybackError(errorCode: String, position: Long)

    fun onPlaybackCompleted(position: Long)

    fun onAdError(errorCode: String)

    fun onPlayerStateChangeEvent(playerEvent: PlayerEvent, params: Map<String, Any> = emptyMap())
}
