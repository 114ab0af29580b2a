/*
 * Routes commands from the web page to one native player fragment and sends that player's results
 * back to the page. playerFragment is the shared state: openPlayer sets it and enables the back
 * callback, and removePlayer clears both and detaches the fragment at once. Key events and back
 * presses reach the fragment only while it is set. In onCreate the load-state observers and the
 * JavaScript interface are installed before the first loadUrl, so the first load's states reach
 * the splash and error handlers and the page can already call the player.
 */
package tv.accedo.xdk.app

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.boot.NetworkRecoveryHandler
import app.boot.SplashStateHandler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject
import tv.accedo.xdk.app.media3exo.jsbridge.ExoPlayerV2
import tv.accedo.xdk.app.media3exo.jsbridge.IJsBridge
import tv.accedo.xdk.app.media3exo.jsbridge.IJsBridgeKt
import tv.accedo.xdk.app.media3exo.jsbridge.JsEvent
import tv.accedo.xdk.app.media3exo.jsbridge.PlayerEvent
import tv.accedo.xdk.app.media3exo.ui.ExoPlayerFragment
import tv.accedo.xdk.ext.device.android.shared.InitialLoadState

/**
 * The TV start: the web app in the web view, from the base_url setting (prefs
 * easter_egg_app_prefs, which the easter egg writes), under the splash until its first page has
 * loaded. SplashStateHandler shows the boot error when that page fails or times out,
 * NetworkRecoveryHandler when the network goes while it loads, and loads it again when the network
 * comes back. The page's `ExoPlayer` object (ExoPlayerV2) opens the native player over the web
 * view; the player's events go back to the page as calls of the IJsBridge method's name, with a
 * JSON argument.
 */
class MainActivity : Hilt_MainActivity(R.layout.activity_main), IJsBridge {
    /**
     * Created on the first boot error and kept after that, also after retry() detaches it.
     */
    private var bootErrorView: LoadInitErrorView? = null

    lateinit var splashView: View

    lateinit var mainFrame: ViewGroup

    lateinit var sharedPref: SharedPreferences

    private var playerFragment: ExoPlayerFragment? = null

    /**
     * Added after BaseActivity's web view callback, so it comes first while a player is open:
     * the player's track list takes back first, otherwise the player closes.
     */
    private val playerBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // A null result, when no fragment is open, and false both close the player; only true
            // keeps it open.
            if (playerFragment?.handleBackPress() != true) {
                closePlayer()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        splashView = findViewById(R.id.splash)
        mainFrame = findViewById(R.id.mainFrame)
        sharedPref = getSharedPreferences("easter_egg_app_prefs", Context.MODE_PRIVATE)
        // The casts let the handler objects serve as suspend lambdas for onEach; launchIn ties
        // both collections to lifecycleScope, so they stop when the activity is destroyed.
        @Suppress("UNCHECKED_CAST")
        webView.webViewInitLoadStateFlow.onEach(SplashStateHandler(this, null) as suspend (InitialLoadState) -> Unit).launchIn(lifecycleScope)
        @Suppress("UNCHECKED_CAST")
        networkConnectionManager.isNetworkConnectedFlow().onEach(NetworkRecoveryHandler(this, null) as suspend (Boolean) -> Unit).launchIn(lifecycleScope)
        // Registered with this activity as lifecycle owner and left disabled until openPlayer
        // enables it.
        onBackPressedDispatcher.addCallback(this, playerBackCallback)
        val player = ExoPlayerV2(this, this)
        // A JavaScript interface only appears to pages loaded after this call, so it is added
        // before the first loadUrl; the page must use the name that the player object returns.
        webView.addJavascriptInterface(player, player.getInterfaceName())
        webView.loadUrl(sharedPref.baseUrl)
    }

    override fun onJsEvent(event: JsEvent) {
        // Stop and Reset both close the player and report its position; UpdateJwt is dropped while
        // no player is open.
        when (event) {
            is JsEvent.LoadMedia -> openPlayer(event.options)
            is JsEvent.UpdateJwt -> playerFragment?.handleJsEvent(event)
            JsEvent.Stop, JsEvent.Reset -> closePlayer()
        }
    }

    /**
     * One player at a time: a new load replaces the open one.
     */
    private fun openPlayer(options: String?) {
        // The old fragment is detached and its bridge cleared before the new one is added; a
        // player replaced this way sends no Stopped event, unlike one closed by closePlayer.
        removePlayer()
        val fragment = ExoPlayerFragment().apply {
            arguments = bundleOf(ExoPlayerFragment.ARG_PLAYER_OPTIONS to options)
            setJsBridge(this@MainActivity)
        }
        playerFragment = fragment
        playerBackCallback.isEnabled = true
        // commitNow adds the fragment at once over android.R.id.content, so the player covers the
        // whole window, web view included, when this returns.
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    /**
     * Tells the page where the closed player stopped.
     */
    private fun closePlayer() {
        removePlayer()?.let {
            onPlayerStateChangeEvent(PlayerEvent.Stopped, mapOf(IJsBridgeKt.PLAYER_EVENT_PROP_CURRENT_POSITION to it))
        }
    }

    /**
     * Returns the removed player's position, or null when none was open.
     */
    private fun removePlayer(): Long? {
        val fragment = playerFragment ?: return null
        // Read first, while the fragment still has its player.
        val position = fragment.getCurrentPlayheadPosition()
        // Clearing the bridge before removal stops the fragment from sending more events to the
        // page.
        fragment.setJsBridge(null)
        playerFragment = null
        playerBackCallback.isEnabled = false
        supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        return position
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The fragment sees each key first; only when it returns false, or when no player is open,
        // does normal dispatch get the key.
        return playerFragment?.handleKeyEvent(event) == true || super.dispatchKeyEvent(event)
    }

    override fun onPlaybackError(errorCode: String, position: Long) {
        sendToPage("onPlaybackError", JSONObject().put("errorCode", errorCode).put("position", position))
    }

    override fun onPlaybackCompleted(position: Long) {
        // Completion removes the player without a Stopped event; the page gets only
        // onPlaybackCompleted with the final position.
        removePlayer()
        sendToPage("onPlaybackCompleted", JSONObject().put("position", position))
    }

    override fun onAdError(errorCode: String) {
        sendToPage("onAdError", JSONObject().put("errorCode", errorCode))
    }

    override fun onPlayerStateChangeEvent(playerEvent: PlayerEvent, params: Map<String, Any>) {
        // JSONObject(params) copies the map and then adds type, so a "type" key in params would be
        // overwritten.
        sendToPage("onPlayerStateChangeEvent", JSONObject(params).put("type", playerEvent.value))
    }

    private fun sendToPage(functionName: String, message: JSONObject) {
        webView.sendEventToWebView(message, functionName)
    }

    /**
     * Over the web view: retry loads the start page again, exit closes the app. The same view
     * comes back on the next failure, so a retry waits out its cooldown.
     */
    fun showBootError(titleResId: Int, descriptionResId: Int) {
        val view = bootErrorView ?: LoadInitErrorView(this).also { bootErrorView = it }
        view.set(getString(titleResId), getString(descriptionResId))
        view.setClickListeners(onRetry = { retry() }, onExit = { finish() })
        // Added only while detached, because adding a view that already has a parent throws.
        if (view.parent == null) {
            mainFrame.addView(view)
        }
    }

    /**
     * The field keeps the view after it is removed, so the next failure shows the same instance
     * again.
     */
    private fun retry() {
        (bootErrorView?.parent as? ViewGroup)?.removeView(bootErrorView)
        // The state goes back to Idle before the reload, so the load-state flow reports this
        // attempt from its start.
        webView.webViewInitLoadState.value = InitialLoadState.Idle
        // Reloads initialUrl, not the base_url preference, and does nothing when no URL has been
        // loaded yet.
        webView.initialUrl?.let { webView.loadUrl(it) }
    }
}
