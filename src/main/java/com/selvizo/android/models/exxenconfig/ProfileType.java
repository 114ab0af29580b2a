package com.selvizo.android.models.exxenconfig;

/**
 * An entry of the app config's "ProfileType" list; no caller reads its fields.
 */
public class ProfileType {
}
