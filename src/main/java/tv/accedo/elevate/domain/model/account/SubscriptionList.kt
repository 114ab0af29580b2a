/*
 * Wraps a list of subscriptions as a serializable, parcelable value that defaults to empty.
 */
package tv.accedo.elevate.domain.model.account

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SubscriptionList(
    val subscriptions: List<Subscription> = listOf()
) : Parcelable
