/*
 * Download record for a single episode, pairing the episode asset with its show's title,
 * description and image plus its season and episode numbers.
 */
package tv.accedo.elevate.domain.model.download

import java.util.Date

import tv.accedo.elevate.domain.model.MediaAsset

data class DownloadItemEpisode(
    val episode: MediaAsset,
    override val title: String,
    override val description: String,
    override val imageUrl: String,
    val showId: String,
    val showTitle: String,
    val showDescription: String,
    val showImageUrl: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    override val duration: Long,
    override val progress: Float,
    override val state: DownloadState,
    override val downloadBytes: Long,
    override val downloadPath: String,
    override val expiryDate: Date?,
    override val forKids: Boolean,
    override val watchedPosition: Long = 0L,
) : DownloadItem {
    /**
     * Derived from the episode asset, not a constructor parameter, so it is recomputed on every
     * copy and left out of equals and hashCode.
     */
    override val id: String = episode.id
}
