/*
 * Keeps the shared AppState.backgrounded flag in step with an observed lifecycle: set on stop,
 * cleared on start, with a debug log for each change.
 */
package com.selvizo.android.utility;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;

import core.AppState;

public class SelvizoLifecycleListener implements LifecycleEventObserver {

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {

        // Every other event, including ON_DESTROY, leaves the flag unchanged.
        if (event == Lifecycle.Event.ON_STOP) {
            AppState.backgrounded = true;
            Log.d("SelvizoLifecycle", "BACKGROUND");
        } else if (event == Lifecycle.Event.ON_START) {
            AppState.backgrounded = false;
            Log.d("SelvizoLifecycle", "FOREGROUND");

        }
    }
}
