/*
 * Maps each player state or notification to the string name it carries, from plain states such as
 * "playing" to names prefixed with "on"; getEntries exposes every constant as one list.
 */
package tv.accedo.xdk.app.media3exo.jsbridge;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    /**
     * Built once at class load from values(), so getEntries returns the same list on every call
     * instead of a fresh array copy.
     */
    private static final EnumEntries<PlayerEvent> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    PlayerEvent(String value) {
        this.value = value;
    }

    public static EnumEntries<PlayerEvent> getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return value;
    }
}
