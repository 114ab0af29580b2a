/*
 * Gives each pending-agreement reason a fixed int code, Initial 0 and Modified 1, read back
 * through getInt.
 */
package com.selvizo.android.models.enums;

public enum AgreementPendingReason
{
    Initial(0),
    Modified(1),
    ;

    private final int value;

    AgreementPendingReason(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
