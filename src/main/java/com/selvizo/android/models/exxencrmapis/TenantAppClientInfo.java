package com.selvizo.android.models.exxencrmapis;

/**
 * The "Client" of the marketing options; no caller reads its fields.
 */
public class TenantAppClientInfo {
}
