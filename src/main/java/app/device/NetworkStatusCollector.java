package app.device;

import org.json.JSONException;
import org.json.JSONObject;

import tv.accedo.xdk.ext.device.android.shared.XDKWebView;

/**
 * Coroutine body run once per Boolean from the network state flow, forwarding it to the web view.
 */
public final class NetworkStatusCollector extends x4.h_2 implements d5.p_2 {
    public boolean value;
    public final MainActivity2 activity;

    public NetworkStatusCollector(MainActivity2 mainActivity2, v4.d_2 continuation) {
        super(2, continuation);
        this.activity = mainActivity2;
    }

    @Override
    public final v4.d_2 create(Object state, v4.d_2 continuation) {
        NetworkStatusCollector networkStatusCollector = new NetworkStatusCollector(this.activity, continuation);
        // Each collected value gets a fresh instance holding it, so values are not shared between
        // runs.
        networkStatusCollector.value = ((Boolean) state).booleanValue();
        return networkStatusCollector;
    }

    @Override
    public final Object invoke(Object state, Object completion) {
        boolean booleanValue = ((Boolean) state).booleanValue();
        v4.d_2 continuation = (v4.d_2) completion;
        NetworkStatusCollector collector = (NetworkStatusCollector) create(Boolean.valueOf(booleanValue), continuation);
        s4.n_2 unit = s4.n_2.a;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            r5.g_2.T(result);
            boolean isConnected = this.value;
            XDKWebView webView = this.activity.getWebView();
            JSONObject json = new JSONObject();
            // Sent as the string "true" or "false", not as a JSON boolean.
            json.put("state", String.valueOf(isConnected));
            // The page sees this event name, so it must stay in step with the script handling it.
            webView.c(json, "onAndroidNetworkStatusChange");
            return s4.n_2.a;
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number, neither of which occurs here.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
