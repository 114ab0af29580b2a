/*
 * Coroutine body that receives a connection flag and reports it to the activity's web view as an
 * "onAndroidNetworkStatusChange" event. invoke builds a fresh instance through create, which
 * stores the flag, then runs invokeSuspend directly. The body has no suspension point, so it
 * finishes in that one call.
 */
package app.device;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

import tv.accedo.xdk.ext.device.android.shared.BaseActivity;
import tv.accedo.xdk.ext.device.android.shared.XDKWebView;

public final class NetworkStatusCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean value;
    public final BaseActivity activity;

    public NetworkStatusCollector(BaseActivity mainActivity2, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity2;
    }

    @Override
    public final Continuation create(Object state, Continuation continuation) {
        NetworkStatusCollector networkStatusCollector = new NetworkStatusCollector(this.activity, continuation);
        // The state argument must be a Boolean; anything else fails the cast with
        // ClassCastException.
        networkStatusCollector.value = ((Boolean) state).booleanValue();
        return networkStatusCollector;
    }

    @Override
    public final Object invoke(Object state, Object completion) {
        boolean booleanValue = ((Boolean) state).booleanValue();
        Continuation continuation = (Continuation) completion;
        NetworkStatusCollector collector = (NetworkStatusCollector) create(Boolean.valueOf(booleanValue), continuation);
        Unit unit = Unit.INSTANCE;
        collector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // A failure result passed in on resumption is rethrown before anything is sent.
            ResultKt.throwOnFailure(result);
            boolean isConnected = this.value;
            XDKWebView webView = this.activity.getWebView();
            JSONObject json = new JSONObject();
            // The flag is sent as the string "true" or "false", not as a JSON boolean; for
            // example, a disconnect produces {"state":"false"}.
            json.put("state", String.valueOf(isConnected));
            webView.sendEventToWebView(json, "onAndroidNetworkStatusChange");
            return Unit.INSTANCE;
        } catch (JSONException e) {
            // JSONException is checked and invokeSuspend declares none. sneakyThrow never returns,
            // so the surrounding throw is never reached and only marks that the branch ends.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at run time, so the original exception
        // object propagates.
        throw (T) thrown;
    }
}
