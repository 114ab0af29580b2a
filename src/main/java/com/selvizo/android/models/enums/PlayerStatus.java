/*
 * Lists three player sizes, MINI, BIG and FULL, as plain constants.
 */
package com.selvizo.android.models.enums;

public enum PlayerStatus {
    MINI,
    BIG,
    FULL
}
