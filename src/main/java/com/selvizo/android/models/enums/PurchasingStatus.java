/*
 * Tracks a purchase's progress through four plain states, from None to Success or Failed.
 */
package com.selvizo.android.models.enums;

public enum PurchasingStatus
{
    None,
    Started,
    Success,
    Failed
}
