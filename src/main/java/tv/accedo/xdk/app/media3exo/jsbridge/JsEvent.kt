/*
 * Commands forwarded from JavaScript; the payload-free Stop and Reset are singletons.
 */
package tv.accedo.xdk.app.media3exo.jsbridge

sealed class JsEvent {
    data class UpdateJwt(val jwt: String) : JsEvent()
    data class LoadMedia(val url: String?, val options: String?) : JsEvent()
    object Stop : JsEvent()
    object Reset : JsEvent()
}
