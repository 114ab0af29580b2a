/*
 * Codes opt status via getInt as Allow 1, Empty 0, Deny -1, Failed -2; Allow's ordinal 0 differs
 * from its code 1.
 */
package com.selvizo.android.models.enums.marketing;

public enum MarketingOptStatus
{
    Allow(1),
    Empty(0),
    Deny(-1),
    Failed(-2),
    ;

    private final int value;

    MarketingOptStatus(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
