package com.selvizo.android.models.exxencrmapis;

/**
 * The user's mobile number; no caller reads its fields.
 */
public class PhoneNumber {
}
