/*
 * Launches the TV MainActivity under a television configuration and reports what its WebView
 * received: the loaded URL, the user agent, and answers from the JavaScript interfaces registered
 * as AndroidSystem, AndroidNetwork and AndroidStorage. The interfaces are called directly from
 * Java, as the page's script would call them, and one storage key is written and read back. It
 * then prints the last script the activity evaluated on the page and saves a screenshot. No server
 * is started.
 */
package com.selvizo.android.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.device.JsBridge;
import app.device.NetworkInfoBridge;
import app.device.PreferencesBridge;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import tv.accedo.xdk.app.MainActivity;

/**
 * The TV start (README): the leanback launcher activity with the real application on a TV
 * configuration. It prints the URL the web view loads and what the bridges registered on it answer
 * (the page's calls, as its JS would make them), and saves a screenshot (target/tv-start.png;
 * Robolectric's web view draws no page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "television")
public class TvStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted during setup, so the URL load and the interface registration have
        // happened before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWebView page = shadowOf(activity.getWebView());
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("  loads " + page.getLastLoadedUrl());
        System.out.println("  user agent " + activity.getWebView().getSettings().getUserAgentString());
        // Each interface is looked up by the exact name it was registered under and cast to its
        // bridge class.
        JsBridge system = (JsBridge) page.getJavascriptInterface("AndroidSystem");
        NetworkInfoBridge network = (NetworkInfoBridge) page.getJavascriptInterface("AndroidNetwork");
        PreferencesBridge storage = (PreferencesBridge) page.getJavascriptInterface("AndroidStorage");
        System.out.println("  AndroidSystem.getModel() = " + system.getModel() + ", getDeviceResolution() = " + system.getDeviceResolution());
        System.out.println("  AndroidSystem.getAdvertisingId() = \"" + system.getAdvertisingId() + "\" (no Play services)");
        System.out.println("  AndroidNetwork.isNetworkConnected() = " + network.isNetworkConnected() + ", getNetworkType() = " + network.getNetworkType());
        // Writing and then reading the same key shows whether the storage bridge returns within
        // one run what it was given.
        storage.set("started", "yes");
        System.out.println("  AndroidStorage.get(\"started\") = " + storage.get("started"));
        // The last script evaluated shows the event the activity most recently sent to the page.
        System.out.println("  last event to the page: " + page.getLastEvaluatedJavascript());

        PhoneStart.saveScreenshot(activity.getWindow().getDecorView(), "target/tv-start.png");
    }
}
