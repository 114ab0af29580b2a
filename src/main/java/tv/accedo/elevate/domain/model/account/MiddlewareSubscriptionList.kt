/*
 * Wraps a list of subscriptions for serialization; a missing subscriptions key decodes as an empty
 * list.
 */
package tv.accedo.elevate.domain.model.account

import kotlinx.serialization.Serializable

@Serializable
data class MiddlewareSubscriptionList(
    val subscriptions: List<MiddlewareSubscription> = emptyList()
)
