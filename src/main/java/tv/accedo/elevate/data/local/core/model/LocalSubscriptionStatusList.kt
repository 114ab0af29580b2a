/*
 * Wraps subscription statuses; the list itself may be null.
 */
package tv.accedo.elevate.data.local.core.model

data class LocalSubscriptionStatusList(
    val subscriptions: List<LocalSubscriptionStatus>?,
)
