/*
 * Holds seven playback settings and an ad tag string in final fields. An instance is built in one
 * of two ways: empty through the no-argument constructor, or from decoded input through the
 * constructor that takes a bit mask. AccedoControlConfigSerializer sets bit 1 << index for each
 * element it reads and passes that mask in. The mask constructor then fills in defaults for the
 * two optional elements and refuses input that lacks any other element.
 */
package app.model;

import util.HashHelper;

public final class AccedoControlConfig {

    public static final AccedoControlConfigCompanion Companion;
    /**
     * EMPTY comes from the no-argument constructor, so its bookmarkUpdateIntervalMs is 0. A
     * decoded config with no interval element gets 15000 instead, so the two are not equal.
     */
    public static final AccedoControlConfig EMPTY;

    static {
        Companion = new AccedoControlConfigCompanion();
        EMPTY = new AccedoControlConfig();
    }

    public final long bookmarkUpdateIntervalMs;

    public final String imaAdTag;
    public final long nextEpisodeUiThresholdInSec;

    public final long playerControlVisibleThresholdInSec;

    public final long playerRatingVisibleThresholdInSec;

    public final long skipIntroHideThresholdInSec;

    public final long skipIntroMinDurationInSec;

    public AccedoControlConfig() {
        this.bookmarkUpdateIntervalMs = 0;
        this.imaAdTag = "";
        this.nextEpisodeUiThresholdInSec = 0;
        this.playerControlVisibleThresholdInSec = 0L;
        this.playerRatingVisibleThresholdInSec = 0L;
        this.skipIntroHideThresholdInSec = 0L;
        this.skipIntroMinDurationInSec = 0L;
    }

    /**
     * Bits in seen: 1 is bookmarkUpdateIntervalMs, 2 is imaAdTag, and 4, 8, 16, 32 and 64 are the
     * five thresholds, which sum to the mask 124. Example: input without
     * playerRatingVisibleThreshold gives seen 111, and 111 & 124 = 108, so the check fails.
     */
    public AccedoControlConfig(int seen, long bookmarkUpdateIntervalMs,
                               String imaAdTag,
                               long nextEpisodeUiThresholdInSec,
                               long playerControlVisibleThresholdInSec,
                               long playerRatingVisibleThresholdInSec,
                               long skipIntroHideThresholdInSec,
                               long skipIntroMinDurationInSec) {
        // all elements except the first two are required
        if (124 != (seen & 124)) {
            // When one of the five required bits is clear, construction stops here and the fields
            // below are never assigned.
            c5.a_2.x0(seen, 124, AccedoControlConfigSerializer.descriptor);
            throw null;
        }
        // A clear bit 1 means the interval never arrived, so 15000 replaces the 0 that the decoder
        // passes in.
        if ((seen & 1) == 0) {
            this.bookmarkUpdateIntervalMs = 15000L;
        } else {
            this.bookmarkUpdateIntervalMs = bookmarkUpdateIntervalMs;
        }
        // A clear bit 2 stores the empty string rather than the null the decoder starts with.
        if ((seen & 2) == 0) {
            this.imaAdTag = "";
        } else {
            this.imaAdTag = imaAdTag;
        }
        // These five were proven present by the mask check, so they are taken as given.
        this.nextEpisodeUiThresholdInSec = nextEpisodeUiThresholdInSec;
        this.playerControlVisibleThresholdInSec = playerControlVisibleThresholdInSec;
        this.playerRatingVisibleThresholdInSec = playerRatingVisibleThresholdInSec;
        this.skipIntroHideThresholdInSec = skipIntroHideThresholdInSec;
        this.skipIntroMinDurationInSec = skipIntroMinDurationInSec;
    }

    /**
     * Compares the seven fields in declaration order and returns at the first mismatch. The string
     * goes through c5.a_2.c and the longs use !=.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AccedoControlConfig)) {
            return false;
        }
        AccedoControlConfig other = (AccedoControlConfig) object;
        if (this.bookmarkUpdateIntervalMs != other.bookmarkUpdateIntervalMs) {
            return false;
        }
        if (!c5.a_2.c(this.imaAdTag, other.imaAdTag)) {
            return false;
        }
        if (this.nextEpisodeUiThresholdInSec != other.nextEpisodeUiThresholdInSec) {
            return false;
        }
        if (this.playerControlVisibleThresholdInSec != other.playerControlVisibleThresholdInSec) {
            return false;
        }
        if (this.playerRatingVisibleThresholdInSec != other.playerRatingVisibleThresholdInSec) {
            return false;
        }
        if (this.skipIntroHideThresholdInSec != other.skipIntroHideThresholdInSec) {
            return false;
        }
        if (this.skipIntroMinDurationInSec != other.skipIntroMinDurationInSec) {
            return false;
        }
        return true;
    }

    /**
     * Folds in the same seven fields that equals compares, multiplying by 31 between steps so that
     * field order affects the result.
     */
    @Override
    public final int hashCode() {
        int result = Long.hashCode(this.bookmarkUpdateIntervalMs) * 31;
        result = HashHelper.combine(this.imaAdTag, result, 31);
        result = (Long.hashCode(this.nextEpisodeUiThresholdInSec) + result) * 31;
        result = (Long.hashCode(this.playerControlVisibleThresholdInSec) + result) * 31;
        result = (Long.hashCode(this.playerRatingVisibleThresholdInSec) + result) * 31;
        result = (Long.hashCode(this.skipIntroHideThresholdInSec) + result) * 31;
        return Long.hashCode(this.skipIntroMinDurationInSec) + result;
    }

    @Override
    public final String toString() {
        return "AccedoControlConfig(bookmarkUpdateIntervalMs=" + this.bookmarkUpdateIntervalMs + ", imaAdTag=" + this.imaAdTag + ", nextEpisodeUiThresholdInSec=" + this.nextEpisodeUiThresholdInSec + ", playerControlVisibleThresholdInSec=" + this.playerControlVisibleThresholdInSec + ", playerRatingVisibleThresholdInSec=" + this.playerRatingVisibleThresholdInSec + ", skipIntroHideThresholdInSec=" + this.skipIntroHideThresholdInSec + ", skipIntroMinDurationInSec=" + this.skipIntroMinDurationInSec + ')';
    }

}
