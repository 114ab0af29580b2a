/*
 * Names two fragment screens, ProfileChooserOnboard and AccountInformation, as plain enum
 * constants.
 */
package com.selvizo.android.models.enums;

public enum Fragments {
    ProfileChooserOnboard,
    AccountInformation
}
