/*
 * Coroutine body, run with a network-availability boolean, that keeps the boot screens in step
 * with connectivity. create copies the boolean into a fresh instance, and invoke runs it at once
 * through invokeSuspend, which never suspends. While the web view's initial load is still in
 * progress and the network is down, it hides the splash and shows a network boot error. Otherwise,
 * if a boot error view is present and the network is up, it removes that view and reloads the base
 * URL from shared preferences.
 */
package app.boot;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.selvizo.android.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import tv.accedo.xdk.app.ExtensionsKt;
import tv.accedo.xdk.app.LoadInitErrorView;
import tv.accedo.xdk.app.MainActivity;
import tv.accedo.xdk.ext.device.android.shared.InitialLoadState;
import tv.accedo.xdk.ext.device.android.shared.XDKWebView;

public final class NetworkRecoveryHandler extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    public boolean networkAvailable;

    public NetworkRecoveryHandler(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NetworkRecoveryHandler networkRecoveryHandler = new NetworkRecoveryHandler(this.activity, continuation);
        // The boolean argument becomes per-run state, so each invocation works on its own copy,
        // not on the instance it was called on.
        networkRecoveryHandler.networkAvailable = ((Boolean) obj).booleanValue();
        return networkRecoveryHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Continuation continuation = (Continuation) obj2;
        NetworkRecoveryHandler networkRecoveryHandler = (NetworkRecoveryHandler) create(Boolean.valueOf(booleanValue), continuation);
        Unit unit = Unit.INSTANCE;
        // invoke returns Unit whatever invokeSuspend yields; the body below always returns Unit.
        networkRecoveryHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);

        boolean networkAvailable = this.networkAvailable;

        MainActivity activity = this.activity;
        boolean isStillLoading = Intrinsics.areEqual(activity.getWebView().getWebViewInitLoadStateFlow().getValue(), InitialLoadState.Loading.INSTANCE);
        // Example: state Loading with networkAvailable false shows the network error. Loading with
        // true, or any other state, falls to the recovery branch, which does nothing unless a boot
        // error view is found.
        if (isStillLoading && !networkAvailable) {

            View view = this.activity.splashView;
            // splashView, mainFrame and sharedPref are late-initialized; reaching one before the
            // activity sets it throws instead of carrying on.
            if (view != null) {
                view.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("splashView");
                throw null;
            }

            this.activity.showBootError(R.string.error_network_title, R.string.error_network_description);
        } else {

            ViewGroup viewGroup = this.activity.mainFrame;
            if (viewGroup != null) {
                // Looked up by the tag set in LoadInitErrorView. It is null when no boot error is on
                // screen, and then nothing changes.
                LoadInitErrorView errorOnBootView = (LoadInitErrorView) viewGroup.findViewWithTag("init_error");
                // Once the network is back, drop the boot error and reload the start page
                if (errorOnBootView != null && networkAvailable) {

                    ViewGroup viewGroup2 = this.activity.mainFrame;
                    if (viewGroup2 != null) {
                        viewGroup2.removeView(errorOnBootView);
                        XDKWebView webView = this.activity.getWebView();
                        SharedPreferences sharedPreferences = this.activity.sharedPref;
                        if (sharedPreferences != null) {
                            // The reload uses whatever base URL getBaseUrl derives from the stored
                            // preferences.
                            webView.loadUrl(ExtensionsKt.getBaseUrl(sharedPreferences));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("sharedPref");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mainFrame");
                        throw null;
                    }

                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mainFrame");
                throw null;
            }
        }

        return Unit.INSTANCE;
    }
}
