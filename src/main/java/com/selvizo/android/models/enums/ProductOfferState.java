/*
 * Gives each offer state a fixed int code via getInt: Error 0, Reserve 1, Sold 2.
 */
package com.selvizo.android.models.enums;

public enum ProductOfferState
{
    Error(0),
    Reserve(1),
    Sold(2),
    ;

    private int value;

    ProductOfferState(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
