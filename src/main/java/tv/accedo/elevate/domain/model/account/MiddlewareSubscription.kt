/*
 * Maps one subscription to the JSON keys serviceID and validityTill; an absent validityTill
 * decodes as 0.
 */
package tv.accedo.elevate.domain.model.account

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MiddlewareSubscription(
    @SerialName("serviceID")
    val serviceId: String,
    @SerialName("validityTill")
    val expirationMs: Long = 0L
)
