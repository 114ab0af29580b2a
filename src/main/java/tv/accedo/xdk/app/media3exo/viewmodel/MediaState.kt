/*
 * Stages of fetching one media item: idle, loading, loaded with its MediaAsset, or failed.
 */
package tv.accedo.xdk.app.media3exo.viewmodel

import tv.accedo.xdk.app.media3exo.model.MediaAsset

sealed class MediaState {
    object None : MediaState()

    object Loading : MediaState()

    data class Loaded(
        val mediaAsset: MediaAsset
    ) : MediaState()

    /**
     * errorType defaults to GenericError, so callers with only a message can omit it.
     */
    data class Error(val errorType: MediaFetchErrorType = MediaFetchErrorType.GenericError, val errorString: String) : MediaState()

}
