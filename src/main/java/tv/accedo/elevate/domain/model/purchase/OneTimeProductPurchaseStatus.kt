package tv.accedo.elevate.domain.model.purchase

/**
 * A Play one-time product purchase as the app last saw it, with the backend's entitlement verdict.
 */
data class OneTimeProductPurchaseStatus(
    val userId: String? = null,
    val product: String? = null,
    val isLocalPurchase: Boolean = false,
    val isAcknowledged: Boolean = false,
    val isAlreadyOwned: Boolean = false,
    val purchaseToken: String? = null,
    val isEntitlementActive: Boolean = false,
    val isConsumed: Boolean = false,
    val quantity: Int = 1,
)
