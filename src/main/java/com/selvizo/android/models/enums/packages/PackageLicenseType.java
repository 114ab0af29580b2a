/*
 * Codes package license types via getInt: Plan 0, Trial 1, Promotion 2, Voucher 3.
 */
package com.selvizo.android.models.enums.packages;

public enum PackageLicenseType
{
    Plan (0),
    Trial (1),
    Promotion (2),
    Voucher (3),
    ;

    private final int value;

    PackageLicenseType(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
