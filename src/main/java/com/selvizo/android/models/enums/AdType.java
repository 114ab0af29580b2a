/*
 * Lists the three ad slot positions, pre-, mid- and post-roll, as plain constants.
 */
package com.selvizo.android.models.enums;

public enum AdType{
 Preroll,
 Midroll,
 Postroll
}
