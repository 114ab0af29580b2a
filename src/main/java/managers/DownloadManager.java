package managers;

import android.content.Context;

/**
 * The offline downloads of the signed-in user. Signing out turns them off; a session refresh asks
 * them to refresh too.
 */
public class DownloadManager {
    private static boolean enabled = true;
    private static boolean refreshEnabled;
    public static boolean refreshRequested;

    public static void setRefreshEnabled(boolean refreshEnabled) {
        DownloadManager.refreshEnabled = refreshEnabled;
    }

    public static void setEnabled(boolean enabled) {
        DownloadManager.enabled = enabled;
    }

    /**
     * Raised when a sign-out waited for the downloads to be cleared.
     */
    public static boolean pendingSignOut;
    private static boolean signingOut;

    public static void setSigningOut(boolean signingOut) {
        DownloadManager.signingOut = signingOut;
    }

    /**
     * Removes the user's downloads.
     */
    public static void clearDownloads(Context context) {
    }
}
