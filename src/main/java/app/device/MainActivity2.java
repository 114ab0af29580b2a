package app.device;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.n0_2;
import androidx.lifecycle.w0_2;
import androidx.media.AudioAttributesCompat;

import com.selvizo.android.R;

import kotlinx.coroutines.flow.FlowKt;

import tv.accedo.xdk.ext.device.android.shared.XDKWebView;

/**
 * Hosts the web view and ties audio focus and network monitoring to the activity lifecycle.
 */
public abstract class MainActivity2 extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;
    public final s4.k_2 audioManagerProvider;
    public final e1.e_2 audioFocusRequest;
    public XDKWebView mWebView;
    public NetworkConnectionManager networkConnectionManager;

    public MainActivity2() {
        super(R.layout.activity_main);
        w0_2 audioManagerInitializer = new w0_2(this, 5);
        this.audioManagerProvider = new s4.k_2(audioManagerInitializer);
        AudioFocusListener focusListener = new AudioFocusListener(this);
        AudioAttributesCompat audioAttributes = e1.e_2.f;
        Handler handler = new Handler(Looper.getMainLooper());
        // Focus request of type 1 (gain), delivering changes on the main thread
        this.audioFocusRequest = new e1.e_2(1, focusListener, handler, audioAttributes);
    }

    public final XDKWebView getWebView() {
        XDKWebView webView = this.mWebView;
        if (webView != null) {
            return webView;
        }
        // Reached only before onCreate assigns the view; the throw null ends the method for the
        // compiler.
        c5.a_2.z0("mWebView");
        throw null;
    }

    public final NetworkConnectionManager getNetworkConnectionManager() {
        NetworkConnectionManager networkConnectionManager = this.networkConnectionManager;
        if (networkConnectionManager != null) {
            return networkConnectionManager;
        }
        c5.a_2.z0("networkConnectionManager");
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
        c5.a_2.r(findViewById, "findViewById(R.id.webview)");
        this.mWebView = (XDKWebView) findViewById;
        // The web view follows the activity lifecycle through its own observer.
        getLifecycle().a(getWebView().getActivityLifecycleListener());
        getOnBackPressedDispatcher().a(this, new n0_2(this, 2));
        NetworkMonitor networkMonitor = (NetworkMonitor) getNetworkConnectionManager();
        NetworkStatusCollector collector = new NetworkStatusCollector(this, null);
        // Every network state value is pushed to the page through the collector.
        FlowKt.launchIn(FlowKt.onEach(networkMonitor.state, collector), g6.b_2.q(this));
    }

    /**
     * Monitoring runs from onResume until onStop; onPause leaves it running.
     */
    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        ((NetworkMonitor) getNetworkConnectionManager()).startMonitoring();
    }

    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();
        // Focus is requested on every start and released again in onStop.
        AudioManager audioManager = (AudioManager) this.audioManagerProvider.getValue();
        if (audioManager != null) {
            e1.e_2 focusRequest = this.audioFocusRequest;
            if (focusRequest == null) {
                throw new IllegalArgumentException("AudioFocusRequestCompat must not be null");
            }
            // 1 is AUDIOFOCUS_REQUEST_GRANTED; a refused request is not retried.
            if (e1.f_2.b(audioManager, focusRequest.e) == 1) {
                Log.v("c", "Audio focus gain.");
            }
        }
    }

    @Override // android.app.Activity
    public final void onStop() {
        ((NetworkMonitor) getNetworkConnectionManager()).stopMonitoring();
        // Monitoring and audio focus are released before super.onStop.
        AudioManager audioManager = (AudioManager) this.audioManagerProvider.getValue();
        if (audioManager != null) {
            g6.b_2.a(audioManager, this.audioFocusRequest);
        }
        super.onStop();
        // The activity finishes whenever it stops, so coming back starts a new instance.
        finish();
    }
}
