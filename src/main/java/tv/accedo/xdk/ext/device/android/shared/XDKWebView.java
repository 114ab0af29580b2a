package tv.accedo.xdk.ext.device.android.shared;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.device.JsBridge;
import app.device.NetworkInfoBridge;
import app.device.PreferencesBridge;
import device.WebViewPlayerEventListener;
import device.XDKWebChromeClient;
import device.XDKWebViewClient;

import org.json.JSONObject;

import tv.accedo.xdk.ext.device.android.shared.player.MediaPlayer;

public final class XDKWebView extends WebView {

    public static final int DEFAULT_VALUE = 0;

    public final PreferencesBridge storage;

    public final JsBridge system;

    public final WebViewPlayerEventListener mPlayerEventListener;

    public final NetworkInfoBridge network;

    public final MutableStateFlow<InitialLoadState> webViewInitLoadState = StateFlowKt.MutableStateFlow(InitialLoadState.Idle.INSTANCE);

    public final StateFlow<InitialLoadState> getWebViewInitLoadStateFlow() {
        return webViewInitLoadStateFlow;
    }

    public final StateFlow<InitialLoadState> webViewInitLoadStateFlow = FlowKt.asStateFlow(webViewInitLoadState);

    public long initialLoadRequestTimeoutMs = 15000L; // 15 secs

    public boolean mIsPaused;

    public String initialUrl;

    public final Handler handler = new Handler(Looper.getMainLooper());


    public XDKWebView(@NonNull Context context, @NonNull AttributeSet attributeSet) {
        super(context, attributeSet);
        system = new JsBridge(context);
        storage = new PreferencesBridge(context);
        network = new NetworkInfoBridge(context);
        mPlayerEventListener = new WebViewPlayerEventListener(context, this);
        WebSettings settings = getSettings();

        String agent = String.join(": ",
                settings.getUserAgentString(),
                "XDKAndroidWebView/4.0.0/XDKWebView",
                Build.BRAND,
                Build.FINGERPRINT,
                Build.MANUFACTURER,
                Build.MODEL
        );
        settings.setUserAgentString(agent);
        Log.d("XDKWebView", "User Agent is: " + agent);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        setWebChromeClient(new XDKWebChromeClient());
        setWebViewClient(new XDKWebViewClient(this));

        addJavascriptInterface(system, "AndroidSystem");
        addJavascriptInterface(network, "AndroidNetwork");
        addJavascriptInterface(storage, "AndroidStorage");
        setInitialScale(100);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Load a url, honoring initial URL settings
     *
     * @param url The URL of a web page to load
     */
    @Override
    public final void loadUrl(@NonNull String url) {
        rememberInitialUrl(url);
        super.loadUrl(url);
    }

    /**
     * Load a url, honoring initial URL settings
     *
     * @param url                   The URL of a web page to load
     * @param additionalHttpHeaders The additional headers to be used in the HTTP request for this URL, specified as a map from name to value. Note that if this map contains any of the headers that are set by default by this WebView, such as those controlling caching, accept types or the User-Agent, their values may be overridden by this WebView's defaults.
     */
    @Override
    public final void loadUrl(@NonNull String url, @NonNull Map<String, String> additionalHttpHeaders) {
        rememberInitialUrl(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * To set a timeout while the first page url is loaded.
     */
    public final void setInitialLoadRequestTimeoutMs(long initialLoadRequestTimeoutMs) {
        this.initialLoadRequestTimeoutMs = initialLoadRequestTimeoutMs;
    }

    public final long getInitialLoadRequestTimeoutMs() {
        return initialLoadRequestTimeoutMs;
    }

    public final DefaultLifecycleObserver getActivityLifecycleListener() {
        return activityLifecycleListener;
    }

    public final DefaultLifecycleObserver activityLifecycleListener = new DefaultLifecycleObserver() {

        // owner resumed
        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            if (!mIsPaused) return;
            mIsPaused = false;
            sendLifecycleEvent("onResume");
        }

        // owner created
        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {
            sendLifecycleEvent("onCreate");
        }

        // owner paused
        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            mIsPaused = true;
            sendLifecycleEvent("onPause");
        }

        // owner stopped
        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            mIsPaused = true;
            sendLifecycleEvent("onStop");
        }

        // owner destroyed
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            sendLifecycleEvent("onDestroy");
        }

        // owner started
        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
            sendLifecycleEvent("onStart");
        }


        public void sendLifecycleEvent(String type) {
            try {
                JSONObject object = new JSONObject();
                object.put("type", type);
                sendEventToWebView(object, "onAndroidSystemEvent");
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Rethrows any throwable unchanged, checked or not
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    };

    /**
     * Stash the initial url and postpone the timeout checking.
     */
    public final void rememberInitialUrl(String url) {
        CharSequence charSequence = initialUrl;
        boolean b = charSequence == null || charSequence.length() == DEFAULT_VALUE;
        if (b) {
            initialUrl = url;
        }
        if (isInitialUrl(url)) {
            // A first load that has not succeeded by then counts as timed out.
            handler.postDelayed(() -> {
                if (!(webViewInitLoadState.getValue() instanceof InitialLoadState.Success)) {
                    webViewInitLoadState.setValue(new InitialLoadState.Error(WebViewClient.ERROR_TIMEOUT));
                }
            }, initialLoadRequestTimeoutMs);
        }
    }

    public final boolean isInitialUrl(String url) {
        if (url.endsWith("/")) {
            url = url.substring(DEFAULT_VALUE, url.length() - 1);
        }

        String iu = initialUrl;
        if (iu != null && iu.endsWith("/")) {
            iu = iu.substring(DEFAULT_VALUE, iu.length() - 1);
        }
        return Objects.equals(url, iu);
    }


    /**
     * safely send an event to WebView
     *
     * @param message event response object
     * @param event   event name
     */
    public final void sendEventToWebView(Object message, String event) {
        String dataEventFormat = "!function(fn, param) {'function' == typeof fn && fn(param)}(<xDKWebViewEventHandler>, <parameters>);";

        String trigger = dataEventFormat.replace("<xDKWebViewEventHandler>", event);
        String js = Pattern.compile("<parameters>").matcher(trigger).replaceAll(Matcher.quoteReplacement(String.valueOf(message)));
        Log.d("XDKWebView", "Tell WebView: " + js);
        evaluateJavascript(js, null);
    }

    /**
     * The back key goes to the page: back in its history while it has one.
     */
    public final void onBackPressed() {
        if (canGoBack()) {
            goBack();
        }
    }

    public final JsBridge getSystem() {
        return system;
    }

    public final PreferencesBridge getStorage() {
        return storage;
    }

    public final MediaPlayer.EventListener getMPlayerEventListener() {
        return mPlayerEventListener;
    }

    public final NetworkInfoBridge getNetwork() {
        return network;
    }

    public final boolean getMIsPaused() {
        return mIsPaused;
    }

    public final void setMIsPaused(boolean mIsPaused) {
        this.mIsPaused = mIsPaused;
    }

    public final String getInitialUrl() {
        return initialUrl;
    }

    public final void setInitialUrl(String initialUrl) {
        this.initialUrl = initialUrl;
    }

}
