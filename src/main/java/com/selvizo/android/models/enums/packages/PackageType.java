/*
 * Codes package kinds as Standalone 0 or Addon 1, read through getInt.
 */
package com.selvizo.android.models.enums.packages;

public enum PackageType
{
    Standalone (0),
    Addon (1),
    ;

    private final int value;

    PackageType(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
