package tv.accedo.xdk.app.media3exo.jsbridge;

import I3.b_2;

import g3.a_2;

// Player events, each with its string value
public enum PlayerEvent {
    Playing("playing"),
    Paused("paused"),
    Stopped("stopped"),
    Buffering("buffering"),
    ProgressUpdate("onProgressUpdate"),
    EpisodeChange("onEpisodeChange"),
    Seek("onSeek"),
    SubtitleChange("onSubtitleChange");

    private static final a_2 $ENTRIES = b_2.n(values());
    /**
     * Wire name of the event. Some are bare words and others carry an "on" prefix, so match them
     * exactly.
     */
    private final String value;

    PlayerEvent(String value) {
        this.value = value;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
