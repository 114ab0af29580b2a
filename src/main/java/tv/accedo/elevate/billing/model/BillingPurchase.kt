package tv.accedo.elevate.billing.model

/**
 * A wrapper for information of a purchase
 */
data class BillingPurchase(
    val products: List<String>,

    val quantity: Int,

    /** The unique order ID of this purchase */
    val orderId: String,

    /**
     * Developer-defined user information attached to the purchase
     */
    val userInfo: BillingUserInfo?,

    /**
     * The application package name of the purchased item
     */
    val packageName: String,

    /**
     * The epoch time of this purchase
     */
    val purchaseTime: Long,

    /**
     * The [BillingPurchaseState] of this purchase
     */
    val purchaseState: BillingPurchaseState,

    /**
     * The token identifying this purchase
     */
    val purchaseToken: String,

    /**
     * Whether the purchase has been acknowledged
     */
    val isAcknowledged: Boolean,

    /**
     * Whether the purchase renews automatically
     */
    val isAutoRenewing: Boolean,

    /** The raw json presentation of this purchase */
    val originalJson: String,
)
