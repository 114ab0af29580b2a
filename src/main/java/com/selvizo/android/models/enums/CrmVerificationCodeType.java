/*
 * Lists the seven kinds of verification code as plain constants with no numeric codes.
 */
package com.selvizo.android.models.enums;

public enum CrmVerificationCodeType {
    Account,
    ResetPassword,
    Consent,
    TwoFactorLogin,
    PreVerification,
    ChangeMobile,
    ChangePassword
}
