package com.selvizo.android.models.exxencrmapis;

/**
 * An external id of the user's; no caller reads its fields.
 */
public class ExternalId {
}
