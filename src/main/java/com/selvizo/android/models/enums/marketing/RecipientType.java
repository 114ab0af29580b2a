/*
 * Codes recipient kinds as Email 0 and Mobile 1, returned by getInt.
 */
package com.selvizo.android.models.enums.marketing;

public enum RecipientType
{
    Email(0),
    Mobile(1),
    ;

    private final int value;

    RecipientType(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
