/*
 * Names the four cue points that bound a title's intro and outro, and pairs each constant with its
 * lowercase snake_case name through getCuePointName; getEntries returns all four as one list built
 * once.
 */
package tv.accedo.xdk.app.media3exo.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/*
 * Enum of known cue points and their names
 */
public enum KnownCuePoints {
    INTRO_START("intro_start"),
    INTRO_END("intro_end"),
    OUTRO_START("outro_start"),
    OUTRO_END("outro_end");

    private static final EnumEntries<KnownCuePoints> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String cuePointName;

    KnownCuePoints(String cuePointName) {
        this.cuePointName = cuePointName;
    }

    public static EnumEntries<KnownCuePoints> getEntries() {
        return $ENTRIES;
    }

    public final String getCuePointName() {
        return cuePointName;
    }
}
