/*
 * Gives a static check of whether the device has an active, connected network.
 */
package app.support;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks shared by the device bridges.
 */
public final class Support {
    /**
     * Whether the active network is connected.
     */
    public static boolean isConnected(ConnectivityManager connectivityManager) {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Null means no active network, so false; a network still connecting also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
