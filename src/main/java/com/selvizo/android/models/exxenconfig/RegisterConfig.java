package com.selvizo.android.models.exxenconfig;

/**
 * The static config's "register" block; no caller reads its fields.
 */
public class RegisterConfig {
}
