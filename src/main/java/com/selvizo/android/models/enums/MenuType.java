/*
 * Separates the two menu kinds, MAIN and SEASON, with plain constants.
 */
package com.selvizo.android.models.enums;

public enum MenuType {
    MAIN,
    SEASON
}
