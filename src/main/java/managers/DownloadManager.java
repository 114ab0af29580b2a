package managers;

import com.selvizo.android.models.dnp.DownloadedContent;

import java.util.HashMap;
import java.util.Map;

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
     * The downloaded contents of this device by their id.
     */
    public static final Map<Integer, DownloadedContent> downloadedContents = new HashMap<>();

    /**
     * The downloaded content of this id, or null when it has none.
     */
    public static DownloadedContent getDownloadedContent(int contentId) {
        return downloadedContents.get(contentId);
    }
}
