package managers;

/**
 * The offline downloads of the signed-in user. Signing out turns them off.
 */
public class DownloadManager {
    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        DownloadManager.enabled = enabled;
    }
}
