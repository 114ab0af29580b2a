/*
 * Maps three item view types to fixed int codes 1 to 3 via getInt, so Default gives 1 rather than
 * its ordinal 0.
 */
package com.selvizo.android.models.enums;

public enum ItemViewTypes
{
    Default(1),
    Thumbnail(2),
    BigBanner(3),
    ;

    private final int value;

    ItemViewTypes(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
