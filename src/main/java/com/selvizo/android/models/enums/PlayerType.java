/*
 * Splits player kinds into the two plain constants Vod and Live.
 */
package com.selvizo.android.models.enums;

public enum PlayerType {
    Vod,
    Live
}
