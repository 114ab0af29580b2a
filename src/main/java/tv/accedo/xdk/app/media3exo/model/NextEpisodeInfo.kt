/*
 * Serializable details of the next episode; the episode title is read from and written to the JSON
 * key assetTitle.
 */
package tv.accedo.xdk.app.media3exo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NextEpisodeInfo(
    val episodeId: String,
    @SerialName("assetTitle")
    val episodeTitle: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val assetType: String,
)
