/*
 * Each player event goes unchanged to the web view's sendEventToWebView with the handler name
 * onAndroidPlayerEvent; no event is filtered or batched.
 */
package device;

import android.content.Context;

import tv.accedo.xdk.ext.device.android.shared.XDKWebView;
import tv.accedo.xdk.ext.device.android.shared.player.MediaPlayer;

/**
 * Hands the events of a player in the web view to the page, as onAndroidPlayerEvent.
 */
public class WebViewPlayerEventListener implements MediaPlayer.EventListener {
    /**
     * The one view that every event goes to, fixed at construction.
     */
    private final XDKWebView webView;

    public WebViewPlayerEventListener(Context context, XDKWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onEvent(MediaPlayer.PlayerEvent event) {
        webView.sendEventToWebView(event, "onAndroidPlayerEvent");
    }
}
