/*
 * Read-only contract for a stored subscription status: entitlement, pause, account hold, grace
 * period and renewal flags, millisecond time limits, and the raw status JSON.
 */
package tv.accedo.elevate.data.local.core.model

interface LocalSubscriptionStatus {
    val primaryKey: Int
    val userId: String
    val product: String
    val purchaseToken: String
    val isEntitlementActive: Boolean
    val isPaused: Boolean
    val autoResumeTimeMillis: Long
    val isAccountHold: Boolean
    val isGracePeriod: Boolean
    val isAcknowledged: Boolean
    val willRenew: Boolean
    val activeUntilMillisec: Long
    val subscriptionStatusJson: String
    val isLocalPurchase: Boolean
    val subAlreadyOwned: Boolean
}
