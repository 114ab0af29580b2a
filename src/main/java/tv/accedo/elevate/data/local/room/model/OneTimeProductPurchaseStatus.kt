package tv.accedo.elevate.data.local.room.model

/**
 * A row of the oneTimeProductPurchases table; primaryKey 0 lets SQLite assign the next one.
 */
data class OneTimeProductPurchaseStatus(
    val primaryKey: Int = 0,
    val userId: String?,
    val isLocalPurchase: Boolean,
    val isAlreadyOwned: Boolean,
    val product: String?,
    val purchaseToken: String?,
    val isEntitlementActive: Boolean,
    val isAcknowledged: Boolean,
    val isConsumed: Boolean,
    val quantity: Int,
)
