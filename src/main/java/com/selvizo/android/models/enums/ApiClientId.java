/*
 * Pairs the single constant Sms with the fixed int code 247, which getInt returns.
 */
package com.selvizo.android.models.enums;

public enum ApiClientId
{
    Sms(247),
    ;

    private final int value;

    ApiClientId(int value) {
        this.value = value;
    }
    public int getInt() {
        return value;
    }
}
