/*
 * Gives each payment failure reason a fixed int code via getInt: Generic to Denied use 1 to 4, and
 * Fraud to WrongCcv use -1 to -6.
 */
package com.selvizo.android.models.enums;

public enum PaymentFailureReason {
    Generic(1),
    InsufficientFunds(2),
    DailyLimit(3),
    Denied(4),
    Fraud(-1),
    StolenCard(-2),
    ExpiredCard(-3),
    Blacklisted(-4),
    WrongCardNumber(-5),
    WrongCcv(-6),
    ;

    private int value;

    PaymentFailureReason(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
