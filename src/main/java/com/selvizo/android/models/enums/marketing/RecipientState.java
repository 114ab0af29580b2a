/*
 * Codes recipient states via getInt: NotVerified 0, Owner 1, VerifiedOwner 2 and NotOwner -1.
 */
package com.selvizo.android.models.enums.marketing;

public enum RecipientState
{
    NotVerified(0),
    Owner(1),
    VerifiedOwner(2),
    NotOwner(-1),
    ;

    private final int value;

    RecipientState(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
