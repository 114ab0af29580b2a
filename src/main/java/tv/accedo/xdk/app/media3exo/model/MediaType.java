package tv.accedo.xdk.app.media3exo.model;

import I3.b_2;

import g3.a_2;

public enum MediaType {
    DASH("dash"),
    HLS("hls"),
    MP4("mp4");

    private static final a_2 $ENTRIES = b_2.n(values());
    /**
     * Lowercase format name, e.g. HLS carries "hls". This differs from name().
     */
    private final String value;

    MediaType(String value) {
        this.value = value;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
