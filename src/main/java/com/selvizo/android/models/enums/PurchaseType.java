/*
 * Maps four purchase kinds to fixed int codes via getInt, Subscription 0 through PlanUpdate 3,
 * independent of declaration order.
 */
package com.selvizo.android.models.enums;

public enum PurchaseType
{
    Subscription(0),
    Upgrade(1),
    Downgrade(2),
    PlanUpdate(3),
    ;

    private final int value;

    PurchaseType(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
