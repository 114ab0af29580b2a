/*
 * Runs a full-screen, title-less activity around an XDKWebView taken from the subclass's layout,
 * and ties two services to its lifecycle. onCreate wires the web view's lifecycle observer, a
 * back-press callback and a NetworkMonitor whose state flow is collected into the page for as long
 * as the lifecycle scope lives, while the monitoring itself runs between onResume and onStop.
 * Audio focus is requested through one shared AudioFocusRequestCompat on each onStart and
 * abandoned with that same request on onStop. Because onStop also finishes the activity, each
 * visible session gets its own instance.
 */
package tv.accedo.xdk.ext.device.android.shared;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

import app.device.AudioFocusListener;
import app.device.NetworkMonitor;
import app.device.NetworkStatusCollector;
import app.device.SystemServiceSupplier;

import com.selvizo.android.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;

/**
 * Hosts the web view and ties audio focus and network monitoring to the activity lifecycle.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;
    public static final String LOG_TAG = "BaseActivity";
    /**
     * The AudioManager is resolved on the first getValue, which is the first onStart. onStart and
     * onStop then reuse that instance, and both skip focus handling when it is null.
     */
    public final Lazy audioManagerProvider;
    /**
     * Built once per instance and shared by onStart and onStop, so the abandon in onStop matches
     * the request made in onStart.
     */
    public final AudioFocusRequestCompat audioFocusRequest;
    public XDKWebView mWebView;
    public NetworkConnectionManager networkConnectionManager;

    /**
     * The layout holds the XDKWebView as R.id.webview.
     */
    public BaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        this.audioManagerProvider = LazyKt.lazy(new SystemServiceSupplier(this, 0));
        AudioFocusListener focusListener = new AudioFocusListener(this);
        Handler handler = new Handler(Looper.getMainLooper());
        // Focus request of type 1 (gain), delivering changes on the main thread
        this.audioFocusRequest = new AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(focusListener, handler)
                .build();
    }

    public final XDKWebView getWebView() {
        XDKWebView webView = this.mWebView;
        if (webView != null) {
            return webView;
        }
        // Reached only before onCreate assigns the view; the throw null ends the method for the
        // compiler.
        Intrinsics.throwUninitializedPropertyAccessException("mWebView");
        throw null;
    }

    /**
     * Throws until onCreate assigns the field, the same way getWebView does. onResume and onStop
     * depend on that assignment having happened.
     */
    public final NetworkConnectionManager getNetworkConnectionManager() {
        NetworkConnectionManager networkConnectionManager = this.networkConnectionManager;
        if (networkConnectionManager != null) {
            return networkConnectionManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("networkConnectionManager");
        throw null;
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        // Feature 1 is FEATURE_NO_TITLE, which must be requested before super.onCreate sets up the
        // content view.
        supportRequestWindowFeature(1);
        super.onCreate(bundle);
        // 1024 is FLAG_FULLSCREEN, passed as both value and mask.
        getWindow().setFlags(1024, 1024);
        // Must be assigned before the getter below, which throws while the field is null.
        this.networkConnectionManager = new NetworkMonitor(this);
        View findViewById = findViewById(R.id.webview);
        // Throws here, naming the call, if the layout has no view with this id.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.webview)");
        // The cast holds only if the view under R.id.webview is an XDKWebView. Any other view type
        // throws ClassCastException during onCreate.
        this.mWebView = (XDKWebView) findViewById;
        // The web view follows the activity lifecycle through its own observer.
        getLifecycle().addObserver(getWebView().getActivityLifecycleListener());
        // Registered with this activity as LifecycleOwner, so the callback is active only while
        // the activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this));
        // The cast relies on the NetworkMonitor stored a few lines above. onResume and onStop
        // repeat the same cast.
        NetworkMonitor networkMonitor = (NetworkMonitor) getNetworkConnectionManager();
        NetworkStatusCollector collector = new NetworkStatusCollector(this, null);
        // Every network state value is pushed to the page through the collector.
        FlowKt.launchIn(FlowKt.onEach(networkMonitor.getState(), collector), LifecycleOwnerKt.getLifecycleScope(this));
    }

    /**
     * Monitoring runs from onResume until onStop; onPause leaves it running.
     */
    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        ((NetworkMonitor) getNetworkConnectionManager()).startListenNetworkState();
    }

    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();
        // Focus is requested on every start and released again in onStop.
        AudioManager audioManager = (AudioManager) this.audioManagerProvider.getValue();
        // When the service is unavailable, the activity runs without audio focus.
        if (audioManager != null) {
            AudioFocusRequestCompat focusRequest = this.audioFocusRequest;
            if (focusRequest == null) {
                throw new IllegalArgumentException("AudioFocusRequestCompat must not be null");
            }
            // 1 is AUDIOFOCUS_REQUEST_GRANTED; a refused request is not retried.
            if (AudioManagerCompat.requestAudioFocus(audioManager, focusRequest) == 1) {
                Log.v("c", "Audio focus gain.");
            }
        }
    }

    @Override // android.app.Activity
    public final void onStop() {
        ((NetworkMonitor) getNetworkConnectionManager()).stopListenNetworkState();
        // Monitoring and audio focus are released before super.onStop.
        AudioManager audioManager = (AudioManager) this.audioManagerProvider.getValue();
        if (audioManager != null) {
            // Uses the request object built in the constructor. The abandon runs even when the
            // request in onStart was refused.
            AudioManagerCompat.abandonAudioFocusRequest(audioManager, this.audioFocusRequest);
        }
        super.onStop();
        // The activity finishes whenever it stops, so coming back starts a new instance.
        finish();
    }
}
