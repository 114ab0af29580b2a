/*
 * Holds one downloaded item as an immutable value that fulfils the core DownloadAsset contract,
 * imported under an alias because both types share a name.
 */
package tv.accedo.elevate.data.local.room.model

import tv.accedo.elevate.data.local.core.model.DownloadAsset as LocalDownloadAsset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Only id is required; omitted fields fall back to empty strings, -1 season and episode numbers,
 * zero times, bytes and progress, the Idle state, and image lists holding one default Image rather
 * than empty lists. Data-class equality and copy span all twenty fields.
 */
data class DownloadAsset(
    override val id: String,
    override val showId: String = "",
    override val showRefId: String = "",
    override val seasonId: String = "",
    override val seasonNumber: Int = -1,
    override val episodeNumber: Int = -1,
    override val watchedPosition: Long = 0,
    override val timestamp: Long = 0,
    override val forKids: Boolean = false,
    override val totalDuration: Long = 0,
    override val publishDate: Long = 0,
    override val title: String = "",
    override val showTitle: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(Image()),
    override val showImages: List<Image> = listOf(Image()),
    override val type: String = "",
    override val downloadProgress: Float = 0f,
    override val downloadState: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0L
) : LocalDownloadAsset
