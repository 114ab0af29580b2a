/*
 * Declares the suspend content lookups: the episode after a given one, wrapped in Result, and a
 * video by id, language and region.
 */
package tv.accedo.xdk.app.media3exo.repository

import tv.accedo.xdk.app.media3exo.model.MediaAsset

interface ContentRepository {

    suspend fun getNextEpisode(episodeId: String, language: String): Result<MediaAsset>

    suspend fun getVideoById(
        videoId: String,
        language: String,
        region: String,
        customFields: Map<String, String> = emptyMap(),
    ): Any
}
