/*
 * Marks where playback runs, LOCAL or REMOTE, as two plain constants.
 */
package com.selvizo.android.models.enums;

public enum PlaybackLocation {
    LOCAL,
    REMOTE
}
