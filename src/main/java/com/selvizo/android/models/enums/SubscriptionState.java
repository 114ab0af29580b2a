/*
 * Maps subscription states to fixed codes via getInt: Unknown to OnHoldPeriod use 0 to 7, and
 * Expired to Fraud negative codes; Revoked gives -4.
 */
package com.selvizo.android.models.enums;

public enum SubscriptionState
{
    Unknown (0),
    Active (1),
    Cancelling (2),
    InGracePeriod (3),
    Recovered (4),
    UndoCancel (5),
    PaymentFailed (6),
    OnHoldPeriod (7),
    Expired (-1),
    Cancelled (-2),
    Revoked (-4),
    Refunded (-5),
    Upgraded (-6),
    Completed (-7),
    Fraud(-8);

    private final int value;

    SubscriptionState(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
