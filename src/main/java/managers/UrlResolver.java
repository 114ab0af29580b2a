/*
 * Looks up downloads by their source Uri in a public map that callers fill and keep current.
 */
package managers;

import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;

import java.util.HashMap;
import java.util.Map;

/**
 * The downloads of this device by the address they were made from: whether a content's address
 * has one, and its state (Download.STATE_*, 3 = completed, which plays offline).
 */
public class UrlResolver {
    public final Map<Uri, Download> downloads = new HashMap<>();

    /**
     * Returns null for an address that is not in the map; keys match by Uri.equals, as HashMap
     * requires.
     */
    public Download findSource(Uri uri) {
        return downloads.get(uri);
    }

    public int getSourceType(Uri uri) {
        return downloads.get(uri).state;
    }
}
