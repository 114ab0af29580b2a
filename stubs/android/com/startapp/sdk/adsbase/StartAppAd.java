package com.startapp.sdk.adsbase;

import android.content.Context;

/**
 * Stand-in for the Start.io ads SDK, which no registry serves: there is no ad network here, so no
 * ad is ever shown.
 */
public class StartAppAd {
    public static void showAd(Context context) {
    }
}
