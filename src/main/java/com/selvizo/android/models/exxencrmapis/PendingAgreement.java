package com.selvizo.android.models.exxencrmapis;

/**
 * An agreement the user has still to accept; callers only check whether the list is empty.
 */
public class PendingAgreement {
}
