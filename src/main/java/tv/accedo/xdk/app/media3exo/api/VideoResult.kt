/*
 * Result of a video lookup: a decoded MediaAsset, or one of three error kinds that carry no data.
 */
package tv.accedo.xdk.app.media3exo.api

import tv.accedo.xdk.app.media3exo.model.MediaAsset

sealed interface VideoResult {
    data class Success(val asset: MediaAsset) : VideoResult

    object SubscriptionError : VideoResult
    object GenericError : VideoResult
    object GeoBlockError : VideoResult
}
