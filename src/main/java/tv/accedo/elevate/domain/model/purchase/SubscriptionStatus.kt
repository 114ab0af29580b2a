package tv.accedo.elevate.domain.model.purchase

/**
 * A Play subscription as the app last saw it, with the backend's entitlement verdict.
 */
data class SubscriptionStatus(
    val userId: String? = null,
    val subscriptionStatusJson: String? = null,
    val product: String? = null,
    val isLocalPurchase: Boolean = false,
    val isAcknowledged: Boolean = false,
    val purchaseToken: String? = null,
    val isEntitlementActive: Boolean = false,
    val subAlreadyOwned: Boolean = false,
    val willRenew: Boolean = false,
    val activeUntilMillisec: Long = 0L,
    val isGracePeriod: Boolean = false,
    val isAccountHold: Boolean = false,
    val isPaused: Boolean = false,
    val autoResumeTimeMillis: Long = 0L,
)
