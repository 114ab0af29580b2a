package com.selvizo.android.models.exxencrmapis;

/**
 * The user's country; no caller reads its fields.
 */
public class Country {
}
