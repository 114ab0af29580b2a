/*
 * Codes the three marketing contact methods as Email 0, Sms 1 and Call 2 via getInt.
 */
package com.selvizo.android.models.enums.marketing;

public enum MarketingMethod
{
    Email(0),
    Sms(1),
    Call(2),
    ;

    private final int value;

    MarketingMethod(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
