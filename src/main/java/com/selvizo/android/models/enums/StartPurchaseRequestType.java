/*
 * Codes a purchase start request as Initial 0 or Failover 1, read through getInt.
 */
package com.selvizo.android.models.enums;

public enum StartPurchaseRequestType
{
    Initial(0),
    Failover(1),
    ;
    private final int value;

    StartPurchaseRequestType(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
