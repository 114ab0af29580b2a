/*
 * Declares suspend calls that fetch one video's playback metadata and the episode after a given
 * one.
 */
package tv.accedo.xdk.app.media3exo.api

import tv.accedo.xdk.app.media3exo.model.MediaAsset

interface ContentApi {
    suspend fun getVideoById(accountId: String, videoId: String, token: String, params: Map<String, String> = emptyMap()): VideoResult
    suspend fun getNextEpisode(episodeId: String, lang: String): MediaAsset
}
