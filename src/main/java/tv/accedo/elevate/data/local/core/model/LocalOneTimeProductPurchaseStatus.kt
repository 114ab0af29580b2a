/*
 * Read-only contract for one stored one-time product purchase, tracking its entitlement, quantity,
 * consumption and acknowledgement.
 */
package tv.accedo.elevate.data.local.core.model

interface LocalOneTimeProductPurchaseStatus {
    val primaryKey: Int
    val userId: String
    val product: String
    val purchaseToken: String
    val isEntitlementActive: Boolean
    val quantity: Int
    val isConsumed: Boolean
    val isAcknowledged: Boolean
    val isAlreadyOwned: Boolean
    val isLocalPurchase: Boolean
}
