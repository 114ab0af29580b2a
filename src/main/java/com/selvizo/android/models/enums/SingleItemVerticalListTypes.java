/*
 * Gives the two vertical list types fixed int codes via getInt: Explore 0 and Default 1.
 */
package com.selvizo.android.models.enums;

public enum SingleItemVerticalListTypes
{
    Explore(0),
    Default(1),
    ;

    private final int value;

    SingleItemVerticalListTypes(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
