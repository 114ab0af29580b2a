/*
 * Holds a lookup table that turns TrackerEvent ordinals into case numbers for a switch.
 */
package app.player;

import playerbridge.TrackerEvent;

public abstract class EnumSwitchMap {
    // Maps TrackerEvent ordinals to switch case labels.
    public static final int[] $SwitchMap$playerbridge$TrackerEvent;

    static {
        int[] mapping = new int[TrackerEvent.values().length];
        try {
            // Only ordinal 2 maps to case 1; every other entry stays 0.
            mapping[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$playerbridge$TrackerEvent = mapping;
    }

    public EnumSwitchMap() {
    }
}
