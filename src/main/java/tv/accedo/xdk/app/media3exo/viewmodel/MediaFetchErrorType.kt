/*
 * Reasons a media fetch can fail: a generic failure, geo-blocking, or a missing basic or sports
 * subscription.
 */
package tv.accedo.xdk.app.media3exo.viewmodel

sealed class MediaFetchErrorType {
    object GenericError : MediaFetchErrorType()
    object GeoBlockError : MediaFetchErrorType()
    object NoBasicSubscription : MediaFetchErrorType()
    object NoSportsSubscription : MediaFetchErrorType()
}
