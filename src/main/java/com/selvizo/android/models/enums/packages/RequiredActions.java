/*
 * Codes required package actions via getInt: Current 0, Change 1 and Purchase 2.
 */
package com.selvizo.android.models.enums.packages;

public enum RequiredActions
{
    Current(0),
    Change(1),
    Purchase(2),
    ;

    private final int value;

    RequiredActions(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
