package app.boot;

import android.view.View;

import com.selvizo.android.R;

import app.device.EventKind;
import app.device.ErrorState;
import app.device.LoadState;

import d5.p_2;

import s4.n_2;

import tv.accedo.xdk.app.MainActivity;

/**
 * Applied to each LoadState. create copies the state into a new instance, so every run reads only
 * its own state.
 */
public final class SplashStateHandler extends x4.h_2 implements p_2 {
    public final MainActivity activity;
    public Object state;

    public SplashStateHandler(MainActivity activity, v4.d_2 continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final v4.d_2 create(Object obj, v4.d_2 continuation) {
        SplashStateHandler splashStateHandler = new SplashStateHandler(this.activity, continuation);
        splashStateHandler.state = obj;
        return splashStateHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SplashStateHandler splashStateHandler = (SplashStateHandler) create((LoadState) obj, (v4.d_2) obj2);
        n_2 unit = n_2.a;
        // invokeSuspend is called directly and its result ignored, because the body never suspends
        // and always returns unit.
        splashStateHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        w4.a_2 coroutineSingletons = w4.a_2.COROUTINE_SUSPENDED;
        r5.g_2.T(obj);
        LoadState loadState = (LoadState) this.state;
        // IDLE and LOADING both keep the splash visible.
        boolean z = c5.a_2.c(loadState, EventKind.IDLE) ? true : c5.a_2.c(loadState, EventKind.LOADING);

        MainActivity mainActivity = this.activity;
        if (z) {
            View splashView = mainActivity.splashView;
            if (splashView != null) {
                splashView.setVisibility(View.VISIBLE);
            } else {
                c5.a_2.z0("splashView");
                throw null;
            }
        } else if (c5.a_2.c(loadState, EventKind.LOADED)) {
            View splashView = mainActivity.splashView;
            if (splashView != null) {
                splashView.setVisibility(View.GONE);
            } else {
                c5.a_2.z0("splashView");
                throw null;
            }
        } else if (loadState instanceof ErrorState) {
            View splashView = mainActivity.splashView;
            if (splashView != null) {
                splashView.setVisibility(View.GONE);
            } else {
                c5.a_2.z0("splashView");
                throw null;
            }
            mainActivity.showBootError(R.string.error_load_title, R.string.error_load_description);
        }

        return n_2.a;
    }
}
