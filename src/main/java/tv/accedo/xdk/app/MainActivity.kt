package tv.accedo.xdk.app

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import tv.accedo.xdk.ext.device.android.shared.InitialLoadState

/**
 * The TV start: the web app in the web view, from the base_url setting (prefs
 * easter_egg_app_prefs, which the easter egg writes), and the boot error when its first page fails
 * or times out.
 */
class MainActivity : Hilt_MainActivity(R.layout.activity_main) {
    private var bootErrorView: LoadInitErrorView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView.webViewInitLoadStateFlow
            .onEach { if (it is InitialLoadState.Error) showBootError(R.string.error_load_title, R.string.error_load_description) }
            .launchIn(lifecycleScope)
        webView.loadUrl(getSharedPreferences("easter_egg_app_prefs", Context.MODE_PRIVATE).baseUrl)
    }

    /**
     * Over the web view: retry loads the start page again, exit closes the app. The same view
     * comes back on the next failure, so a retry waits out its cooldown.
     */
    fun showBootError(titleResId: Int, descriptionResId: Int) {
        val view = bootErrorView ?: LoadInitErrorView(this).also { bootErrorView = it }
        view.set(getString(titleResId), getString(descriptionResId))
        view.setClickListeners(onRetry = { retry() }, onExit = { finish() })
        if (view.parent == null) {
            findViewById<ViewGroup>(android.R.id.content).addView(view)
        }
    }

    private fun retry() {
        (bootErrorView?.parent as? ViewGroup)?.removeView(bootErrorView)
        webView.webViewInitLoadState.value = InitialLoadState.Idle
        webView.initialUrl?.let { webView.loadUrl(it) }
    }
}
