/*
 * Codes promotion kinds as Gift 0 or Discount 1, returned by getInt.
 */
package com.selvizo.android.models.enums.packages;

public enum PromoType
{
    Gift(0),
    Discount(1),
    ;

    private final int value;

    PromoType(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
