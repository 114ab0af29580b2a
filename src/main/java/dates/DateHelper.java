/*
 * Wraps a Joda DateTime; parse reads ISO 8601 text and throws IllegalArgumentException on anything
 * else, and both checks compare instants.
 */
package dates;

import org.joda.time.DateTime;

/**
 * A moment of the CMS's dates (DisplayStart, DisplayEnd), now when made without one, and how now
 * stands to another.
 */
public class DateHelper {
    private final DateTime dateTime;

    public DateHelper() {
        this(DateTime.now());
    }

    private DateHelper(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public static DateHelper parse(String date) {
        return new DateHelper(DateTime.parse(date));
    }

    /**
     * Whether this moment is past the given end.
     */
    public boolean isExpired(DateHelper end) {
        // isAfter is strict, so a moment equal to the end counts as not expired.
        return dateTime.isAfter(end.dateTime);
    }

    /**
     * Whether this moment is past the given start.
     */
    public boolean hasStarted(DateHelper start) {
        // Strict as well: at exactly the start time this returns false.
        return dateTime.isAfter(start.dateTime);
    }
}
