/*
 * Coroutine body that maps each initial-load state of the web view onto the splash screen. create
 * stores the incoming state in a fresh instance, and invoke runs it immediately. invokeSuspend
 * shows the splash for Idle and Loading and hides it for Success. For Error it hides the splash
 * and shows a load boot error. Any other state leaves the views unchanged.
 */
package app.boot;

import android.view.View;

import com.selvizo.android.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import tv.accedo.xdk.app.MainActivity;
import tv.accedo.xdk.ext.device.android.shared.InitialLoadState;

public final class SplashStateHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public Object state;

    public SplashStateHandler(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SplashStateHandler splashStateHandler = new SplashStateHandler(this.activity, continuation);
        // The state is kept per instance, so each emission is handled by its own copy.
        splashStateHandler.state = obj;
        return splashStateHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SplashStateHandler splashStateHandler = (SplashStateHandler) create((InitialLoadState) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        splashStateHandler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        InitialLoadState loadState = (InitialLoadState) this.state;
        // Idle and Loading are merged into one flag, so both keep the splash visible.
        boolean z = Intrinsics.areEqual(loadState, InitialLoadState.Idle.INSTANCE) ? true : Intrinsics.areEqual(loadState, InitialLoadState.Loading.INSTANCE);

        MainActivity mainActivity = this.activity;
        if (z) {
            View splashView = mainActivity.splashView;
            // splashView is late-initialized; if a state arrives before the activity sets it, the
            // access throws rather than skipping.
            if (splashView != null) {
                splashView.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("splashView");
                throw null;
            }
        } else if (Intrinsics.areEqual(loadState, InitialLoadState.Success.INSTANCE)) {
            View splashView = mainActivity.splashView;
            if (splashView != null) {
                splashView.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("splashView");
                throw null;
            }
        } else if (loadState instanceof InitialLoadState.Error) {
            View splashView = mainActivity.splashView;
            if (splashView != null) {
                splashView.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("splashView");
                throw null;
            }
            // Every Error uses the same title and description resources; nothing carried in the
            // state is passed on.
            mainActivity.showBootError(R.string.error_load_title, R.string.error_load_description);
        }

        return Unit.INSTANCE;
    }
}
