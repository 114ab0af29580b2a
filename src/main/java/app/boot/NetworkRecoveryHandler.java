package app.boot;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import com.selvizo.android.R;

import app.device.EventKind;

import config.AppUrls;

import d5.p_2;

import s4.n_2;

import tv.accedo.xdk.app.MainActivity;
import tv.accedo.xdk.ext.device.android.shared.XDKWebView;

/**
 * Applied to each network-availability value. A lost network becomes a boot error only while the
 * web view's first load is still LOADING.
 */
public final class NetworkRecoveryHandler extends x4.h_2 implements p_2 {

    public final MainActivity activity;
    public boolean networkAvailable;

    public NetworkRecoveryHandler(MainActivity activity, v4.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final v4.d_2 create(Object obj, v4.d_2 continuation) {
        NetworkRecoveryHandler networkRecoveryHandler = new NetworkRecoveryHandler(this.activity, continuation);
        // The value must be a non-null Boolean, because unboxing null throws.
        networkRecoveryHandler.networkAvailable = ((Boolean) obj).booleanValue();
        return networkRecoveryHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        v4.d_2 continuation = (v4.d_2) obj2;
        // The body never suspends, so invokeSuspend runs to completion here and unit is returned.
        NetworkRecoveryHandler networkRecoveryHandler = (NetworkRecoveryHandler) create(Boolean.valueOf(booleanValue), continuation);
        n_2 unit = n_2.a;
        networkRecoveryHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        w4.a_2 coroutineSingletons = w4.a_2.COROUTINE_SUSPENDED;
        r5.g_2.T(obj);

        boolean networkAvailable = this.networkAvailable;

        int tag = MainActivity.DEFAULT_FLAG;
        MainActivity activity = this.activity;
        // After the first load has left LOADING, a lost network goes to the else branch, where
        // nothing happens because networkAvailable is false.
        boolean isStillLoading = c5.a_2.c(activity.getWebView().getWebViewInitLoadStateFlow().getValue(), EventKind.LOADING);
        if (isStillLoading && !networkAvailable) {

            // The splash is hidden first so the boot error added next is not hidden behind it.
            View view = this.activity.splashView;
            if (view != null) {
                view.setVisibility(View.GONE);
            } else {
                c5.a_2.z0("splashView");
                throw null;
            }

            this.activity.showBootError(R.string.error_network_title, R.string.error_network_description);
        } else {

            ViewGroup viewGroup = this.activity.mainFrame;
            if (viewGroup != null) {
                // Looked up by the tag set in ErrorOnBootView. It is null when no boot error is on
                // screen, and then nothing changes.
                ErrorOnBootView errorOnBootView = (ErrorOnBootView) viewGroup.findViewWithTag("init_error");
                // Once the network is back, drop the boot error and reload the start page
                if (errorOnBootView != null && networkAvailable) {

                    ViewGroup viewGroup2 = this.activity.mainFrame;
                    if (viewGroup2 != null) {
                        // The error view is removed before the reload, so the web view is
                        // uncovered while the start URL loads. The URL is built from sharedPref
                        // each time.
                        viewGroup2.removeView(errorOnBootView);
                        XDKWebView webView = this.activity.getWebView();
                        SharedPreferences sharedPreferences = this.activity.sharedPref;
                        if (sharedPreferences != null) {
                            webView.loadUrl(AppUrls.startUrl(sharedPreferences));
                        } else {
                            c5.a_2.z0("sharedPref");
                            throw null;
                        }
                    } else {
                        c5.a_2.z0("mainFrame");
                        throw null;
                    }

                }
            } else {
                c5.a_2.z0("mainFrame");
                throw null;
            }
        }

        return n_2.a;
    }
}
