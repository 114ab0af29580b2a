/*
 * Holds two lowercase package data keys, ad and dnp, as plain constants.
 */
package com.selvizo.android.models.enums.packages;

public enum PackageData {
    ad,
    dnp
}
