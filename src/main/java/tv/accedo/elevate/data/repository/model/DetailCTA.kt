/*
 * Describes one call-to-action for a content item as a kotlinx-serializable value; only contentId
 * and action must be present, and any other absent field decodes to an empty string, zero or
 * false.
 */
package tv.accedo.elevate.data.repository.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The cta property is serialized under the key cta_dictionary_key, not under its own name.
 */
@Serializable
data class DetailCTA (
    val contentId: String,
    val action: String,
    @SerialName("cta_dictionary_key")
    val cta: String = "",
    val description: String = "",
    val icon: String = "",
    val orderId: String = "",
    val currency: String = "",
    val price: String = "",
    val type: String = "",
    val favourited: Boolean = false,
    val startTimeMs: Long = 0,
    val durationMs : Long = 0,
    val seasonNumber: Int = 0,
    val episodeNumber: Int = 0,
    val isReminderSet: Boolean = false
)
