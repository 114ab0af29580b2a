package tv.accedo.xdk.app.media3exo.model;

import I3.b_2;

import g3.a_2;

/*
 * Enum of known cue points and their names
 */
public enum KnownCuePoints {
    INTRO_START("intro_start"),
    INTRO_END("intro_end"),
    OUTRO_START("outro_start"),
    OUTRO_END("outro_end");

    private static final a_2 $ENTRIES = b_2.n(values());
    /**
     * Lowercase snake_case name, distinct from the upper-case name() of the constant. Compare cue
     * point names against this value.
     */
    private final String cuePointName;

    KnownCuePoints(String cuePointName) {
        this.cuePointName = cuePointName;
    }

    public static a_2 getEntries() {
        return $ENTRIES;
    }

    public final String getCuePointName() {
        return cuePointName;
    }
}
