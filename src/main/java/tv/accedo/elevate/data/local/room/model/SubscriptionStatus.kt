package tv.accedo.elevate.data.local.room.model

/**
 * A row of the subscriptions table; primaryKey 0 lets SQLite assign the next one.
 */
data class SubscriptionStatus(
    val primaryKey: Int = 0,
    val userId: String?,
    val subscriptionStatusJson: String?,
    val subAlreadyOwned: Boolean,
    val isLocalPurchase: Boolean,
    val product: String?,
    val purchaseToken: String?,
    val isEntitlementActive: Boolean,
    val willRenew: Boolean,
    val activeUntilMillisec: Long,
    val isGracePeriod: Boolean,
    val isAccountHold: Boolean,
    val isPaused: Boolean,
    val isAcknowledged: Boolean,
    val autoResumeTimeMillis: Long,
)
