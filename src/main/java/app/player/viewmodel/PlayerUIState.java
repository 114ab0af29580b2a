/*
 * Holds the player screen's visibility flags and skip-intro positions as one immutable value that
 * can only change through copy. The no-argument constructor and DEFAULT start with everything
 * hidden, every flag false and both positions 0. copy takes a bitmask that keeps the chosen fields
 * from an existing state and fills the rest from the arguments, and equals and hashCode use all
 * seven fields, so callers can tell when a new copy differs from the old one.
 */
package app.player.viewmodel;

public final class PlayerUIState {
    /**
     * All flags false and both positions 0, from the no-argument constructor.
     */
    public static final PlayerUIState DEFAULT = new PlayerUIState();
    public final boolean isBingeWatchingDismissedByUser;
    public final boolean isBingeWatchingPopupVisible;
    public final boolean isMediaControlsVisible;
    public final boolean isSkipIntroButtonVisible;
    public final boolean isSkipIntroThresholdReached;
    public final long skipIntoStartPosition;
    public final long skipIntroTargetPosition;

    public PlayerUIState() { this(false, false, false, 0L, 0L, false, false);  }

    /**
     * The arguments go in a different order from the fields: the two positions come before the
     * binge-watching flags.
     */
    public PlayerUIState(boolean isMediaControlsVisible, boolean isSkipIntroButtonVisible, boolean isSkipIntroThresholdReached, long skipIntoStartPosition, long skipIntroTargetPosition, boolean isBingeWatchingPopupVisible, boolean isBingeWatchingDismissedByUser) {
        this.isMediaControlsVisible = isMediaControlsVisible;
        this.isSkipIntroButtonVisible = isSkipIntroButtonVisible;
        this.isSkipIntroThresholdReached = isSkipIntroThresholdReached;
        this.skipIntoStartPosition = skipIntoStartPosition;
        this.skipIntroTargetPosition = skipIntroTargetPosition;
        this.isBingeWatchingPopupVisible = isBingeWatchingPopupVisible;
        this.isBingeWatchingDismissedByUser = isBingeWatchingDismissedByUser;
    }

    /**
     * Bits 1, 2, 4, 8, 16, 32 and 64 keep, in argument order, the controls, button, threshold,
     * start position, target position, popup and dismissed values; for example, i = 127 returns an
     * equal copy, and i = 126 changes only isMediaControlsVisible to z.
     */
    public static PlayerUIState copy(PlayerUIState playerUIState, boolean z, boolean z2, boolean z3, long j, long j2, boolean z4, boolean z5, int i) {
        if ((i & 1) != 0) z = playerUIState.isMediaControlsVisible;
        if ((i & 2) != 0) z2 = playerUIState.isSkipIntroButtonVisible;
        if ((i & 4) != 0) z3 = playerUIState.isSkipIntroThresholdReached;
        if ((i & 8) != 0) j = playerUIState.skipIntoStartPosition;
        if ((i & 16) != 0) j2 = playerUIState.skipIntroTargetPosition;
        if ((i & 32) != 0) z4 = playerUIState.isBingeWatchingPopupVisible;
        if ((i & 64) != 0) z5 = playerUIState.isBingeWatchingDismissedByUser;
        // Makes a null playerUIState throw NullPointerException even when i is 0 and no field has
        // been read.
        playerUIState.getClass();
        return new PlayerUIState(z, z2, z3, j, j2, z4, z5);
    }

    /**
     * Compares all seven fields with != and returns false at the first difference.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PlayerUIState)) return false;
        PlayerUIState other = (PlayerUIState) obj;
        if (this.isMediaControlsVisible != other.isMediaControlsVisible) return false;
        if (this.isSkipIntroButtonVisible != other.isSkipIntroButtonVisible) return false;
        if (this.isSkipIntroThresholdReached != other.isSkipIntroThresholdReached) return false;
        if (this.skipIntoStartPosition != other.skipIntoStartPosition) return false;
        if (this.skipIntroTargetPosition != other.skipIntroTargetPosition) return false;
        if (this.isBingeWatchingPopupVisible != other.isBingeWatchingPopupVisible) return false;
        if (this.isBingeWatchingDismissedByUser != other.isBingeWatchingDismissedByUser) return false;
        return true;
    }

    /**
     * Adds each boolean as 1 or 0 and each position through Long.hashCode, multiplying by 31
     * between fields, so DEFAULT hashes to 0.
     */
    @Override
    public final int hashCode() {
        int result = (this.isMediaControlsVisible ? 1 : 0) * 31;
        result = (result + (this.isSkipIntroButtonVisible ? 1 : 0)) * 31;
        result = (result + (this.isSkipIntroThresholdReached ? 1 : 0)) * 31;
        result = (Long.hashCode(this.skipIntoStartPosition) + result) * 31;
        result = (Long.hashCode(this.skipIntroTargetPosition) + result) * 31;
        result = (result + (this.isBingeWatchingPopupVisible ? 1 : 0)) * 31;
        // The dismissed flag is added last, without a final multiplication.
        return result + (this.isBingeWatchingDismissedByUser ? 1 : 0);
    }

    @Override
    public final String toString() { return "PlayerUIState(isMediaControlsVisible=" + this.isMediaControlsVisible + ", isSkipIntroButtonVisible=" + this.isSkipIntroButtonVisible + ", isSkipIntroThresholdReached=" + this.isSkipIntroThresholdReached + ", skipIntoStartPosition=" + this.skipIntoStartPosition + ", skipIntroTargetPosition=" + this.skipIntroTargetPosition + ", isBingeWatchingPopupVisible=" + this.isBingeWatchingPopupVisible + ", isBingeWatchingDismissedByUser=" + this.isBingeWatchingDismissedByUser + ')';  }
}
