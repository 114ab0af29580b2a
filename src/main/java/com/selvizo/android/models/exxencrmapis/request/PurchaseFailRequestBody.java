package com.selvizo.android.models.exxencrmapis.request;

/**
 * The body of a failed store purchase's report; the code that reports one builds it.
 */
public class PurchaseFailRequestBody {
}
