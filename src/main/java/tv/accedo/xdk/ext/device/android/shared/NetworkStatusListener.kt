/*
 * Passes connectivity changes to the WebView as onAndroidNetworkStatusChange with a state field,
 * for example "true" as a string, not a boolean.
 */
package tv.accedo.xdk.ext.device.android.shared

import org.json.JSONObject

class NetworkStatusListener(private val activity : BaseActivity) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isConnected: Boolean) {
        JSONObject().apply {
            put("state", isConnected.toString())
            activity.mWebView.tellWebView("onAndroidNetworkStatusChange",this)
        }
    }
}
