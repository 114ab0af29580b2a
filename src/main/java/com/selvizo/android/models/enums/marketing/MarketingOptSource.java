/*
 * Gives each of nine marketing opt sources a fixed int code via getInt, from UnspecifiedOnline 0
 * up to WetSigned 8, in declaration order.
 */
package com.selvizo.android.models.enums.marketing;

public enum MarketingOptSource
{
    UnspecifiedOnline(0),
    Website(1),
    CallCenter(2),
    Mobile(3),
    Email(4),
    Sms(5),
    SocialMedia(6),
    Event(7),
    WetSigned(8),
    ;

    private final int value;

    MarketingOptSource(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }
}
