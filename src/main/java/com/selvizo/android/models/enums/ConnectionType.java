/*
 * Distinguishes the two connection kinds, WIFI and MOBILE, with plain constants and no codes.
 */
package com.selvizo.android.models.enums;

public enum ConnectionType {
    WIFI,
    MOBILE
}
