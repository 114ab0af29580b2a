/*
 * Carries the item about to play from the screens that choose it to the player, through one lazily
 * made shared instance. Callers set the item, its container and the movie flag before playback
 * starts, and clear() empties all three.
 */
package managers;

import com.selvizo.android.models.exxenapis.ContentItem;

/**
 * The content that is about to play, with its container and whether it plays on its own (a
 * film) rather than as an episode of it; the detail screens fill it before they start the player.
 */
public class PlaybackState {
    private static PlaybackState instance;

    private ContentItem currentItem;
    private ContentItem container;
    private boolean movie;

    public static synchronized PlaybackState getInstance() {
        if (instance == null) {
            instance = new PlaybackState();
        }
        return instance;
    }

    /**
     * Returns to the state of a new instance, with both items null and movie false, so a later
     * read cannot see the previous playback.
     */
    public void clear() {
        currentItem = null;
        container = null;
        movie = false;
    }

    public ContentItem getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(ContentItem currentItem) {
        this.currentItem = currentItem;
    }

    public void setContainer(ContentItem container) {
        this.container = container;
    }

    public void setMovie(boolean movie) {
        this.movie = movie;
    }
}
