/*
 * Lists the three stream formats, DASH, HLS and MP4, each paired with its lowercase name through
 * getValue; getEntries returns all three as a list built once.
 */
package tv.accedo.xdk.app.media3exo.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaType {
    DASH("dash"),
    HLS("hls"),
    MP4("mp4");

    private static final EnumEntries<MediaType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    MediaType(String value) {
        this.value = value;
    }

    public static EnumEntries<MediaType> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
