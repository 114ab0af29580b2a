/*
 * Holds one playable stream with a license server URL per DRM scheme, serialized through the
 * custom SourceSerializer.
 */
package tv.accedo.xdk.app.media3exo.model

import kotlinx.serialization.Serializable
import tv.accedo.xdk.app.media3exo.api.SourceSerializer

@Serializable(with = SourceSerializer::class)
data class Source(
    val codecs: String,
    val deliveryType: DeliveryType,
    val mediaSourceUrl: String,
    val licenseServerMap: Map<DrmScheme, String>
)
