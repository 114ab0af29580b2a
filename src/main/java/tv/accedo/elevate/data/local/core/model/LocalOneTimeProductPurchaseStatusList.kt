/*
 * Wraps a list of stored one-time product purchase statuses.
 */
package tv.accedo.elevate.data.local.core.model

interface LocalOneTimeProductPurchaseStatusList {
    val oneTimeProductPurchases: List<LocalOneTimeProductPurchaseStatus>
}
