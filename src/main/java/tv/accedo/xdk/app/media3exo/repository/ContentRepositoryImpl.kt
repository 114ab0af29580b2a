/*
 * Implements ContentRepository by forwarding each call to ContentApi with its arguments unchanged.
 */
package tv.accedo.xdk.app.media3exo.repository

import tv.accedo.xdk.app.media3exo.api.ContentApi
import tv.accedo.xdk.app.media3exo.model.MediaAsset

class ContentRepositoryImpl(private val contentApi: ContentApi) : ContentRepository {

    override suspend fun getNextEpisode(episodeId: String, language: String): Result<MediaAsset> {
        // runCatching turns any exception thrown by the API call into a failed Result instead of
        // letting it propagate.
        return runCatching { contentApi.getNextEpisode(episodeId, language) }
    }

    /**
     * customFields gets its emptyMap default from the interface, because an override cannot
     * declare its own defaults.
     */
    override suspend fun getVideoById(
        videoId: String,
        language: String,
        region: String,
        customFields: Map<String, String>,
    ): Any {
        // This call is not wrapped, so API exceptions reach the caller directly.
        return contentApi.getVideoById(videoId, language, region, customFields)
    }
}
