package com.selvizo.android.utility;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import m.o0_2;

import p9.AppState;

public class SelvizoLifecycleListener implements LifecycleEventObserver {

    @Override
    public void onStateChanged(@o0_2 LifecycleOwner source, @o0_2 Lifecycle.Event event) {

        // Only ON_START and ON_STOP change the flag. Every other lifecycle event leaves it
        // unchanged.
        if (event == Lifecycle.Event.ON_STOP) {
            AppState.isInForeground = false;
            Log.d("SelvizoLifecycle", "BACKGROUND");
        } else if (event == Lifecycle.Event.ON_START) {
            AppState.isInForeground = true;
            Log.d("SelvizoLifecycle", "FOREGROUND");

        }
    }
}
