/*
 * Shares the player's input through one lazily made instance whose public fields are written and
 * read directly, and values stay until something overwrites them.
 */
package managers;

import com.selvizo.android.models.exxenapis.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the player is handed: the content to play (ticket), its container and the container's
 * contents in their order (playlist).
 */
public class PlaybackSession {
    private static PlaybackSession instance;

    /**
     * Starts as an empty list rather than null, so readers can iterate before anything is set.
     */
    public List<ContentItem> playlist = new ArrayList<>();
    public ContentItem ticket;
    public ContentItem container;

    public static synchronized PlaybackSession getInstance() {
        if (instance == null) {
            instance = new PlaybackSession();
        }
        return instance;
    }
}
