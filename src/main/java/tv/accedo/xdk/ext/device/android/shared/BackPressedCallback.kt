/*
 * Forwards system back presses to the activity's WebView instead of the default back behaviour;
 * passing true makes the callback enabled from the start.
 */
package tv.accedo.xdk.ext.device.android.shared

import android.util.Log

import androidx.activity.OnBackPressedCallback

class BackPressedCallback(private val activity : BaseActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.mWebView.onBackPressed()
        Log.d(BaseActivity.LOG_TAG, "onBackPressed: WebView exists, let it handle.")
    }
}
