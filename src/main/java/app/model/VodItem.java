package app.model;

import java.util.List;

/**
 * Read contract for playable items: id, title, duration, watch position, progress, completion and
 * ratings.
 */
public interface VodItem {
    boolean isCompleted();
     List getParentalRatings();

    long getWatchedPosition();

    float getProgress();

    long getDuration();

    String getId();

    String getTitle();
}
