/*
 * Gives duration units fixed int codes via getInt, from None 0 through Day, Week, Month and Year
 * to Epoch 5.
 */
package com.selvizo.android.models.enums.packages;

public enum DurationType
{
    None(0),
    Day(1),
    Week(2),
    Month(3),
    Year(4),
    Epoch(5),
    ;

    private final int value;

    DurationType(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
