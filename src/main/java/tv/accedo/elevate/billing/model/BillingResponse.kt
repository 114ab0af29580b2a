package tv.accedo.elevate.billing.model

import com.android.billingclient.api.BillingClient

/**
 * Wraps [BillingClient] error returned from its listener functions or other methods which indicate process completion
 */
@JvmInline
value class BillingResponse(val code: Int) {
    /**
     * Determines if the billing response is OK
     */
    val isOk get() = code == BillingClient.BillingResponseCode.OK

    /**
     * Determines if the billing response has the potential to fail gracefully
     */
    val canFailGracefully get() = code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED

    /**
     * Determines if useless to try repairing the request
     */
    val isNonrecoverableError get() = code in listOf(
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
        BillingClient.BillingResponseCode.DEVELOPER_ERROR,
    )

    /**
     * Determines if there is potential to retry the request and possible to have successful responses
     */
    val isRecoverableError get() = code in listOf(
        BillingClient.BillingResponseCode.ERROR,
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
    )

    /**
     * Determines if the request failed terribly
     */
    val isTerribleFailure get() = code in listOf(
        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
        BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
        BillingClient.BillingResponseCode.USER_CANCELED,
    )
}
