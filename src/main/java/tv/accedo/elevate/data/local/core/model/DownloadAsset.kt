/*
 * Read-only contract for a downloaded asset, combining content metadata and links to its show with
 * download state, progress and byte count, so every storage implementation exposes the same shape.
 */
package tv.accedo.elevate.data.local.core.model

import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.download.DownloadState

interface DownloadAsset {
    val id: String
    val title: String
    val description: String
    val type: String
    val images: List<Image>
    val timestamp: Long
    val seasonId: String
    val seasonNumber: Int
    val episodeNumber: Int
    val totalDuration: Long
    val watchedPosition: Long
    val publishDate: Long
    val showRefId: String
    val showTitle: String
    val showImages: List<Image>
    val showId: String
    val downloadState: DownloadState
    val downloadProgress: Float
    val downloadBytes: Long
    val forKids: Boolean
}
