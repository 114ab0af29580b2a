/*
 * Lists the four verification channels, starting with None, as plain constants.
 */
package com.selvizo.android.models.enums;

public enum VerificationMethods
{
    None,
    Email,
    Sms,
    PushNotification
}
