/*
 * Names three media events as lowercase constants, so name() yields text such as "media_play"
 * directly.
 */
package com.selvizo.android.models.enums;

public enum AppsflyerEvents {
    media_play,
    media_downloaded,
    media_saved
}
