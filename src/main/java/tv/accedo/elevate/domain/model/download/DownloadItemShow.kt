/*
 * Describes a downloaded show as a DownloadItem that groups its downloaded episodes, with defaults
 * for the item fields a caller may leave unset.
 */
package tv.accedo.elevate.domain.model.download

import java.util.Date

data class DownloadItemShow(
    override val id: String,
    override val title: String,
    override val imageUrl: String,
    override val progress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long,
    override val downloadPath: String = "",
    override val description: String,
    override val duration: Long = 0,
    override val expiryDate: Date? = null,
    override val forKids: Boolean = false,
    override val watchedPosition: Long = 0,
    val downloadedEpisodes: List<DownloadItemEpisode>,
) : DownloadItem
