/*
 * Read-only contract shared by downloaded titles; because it is sealed, the extension helpers can
 * switch over its implementations exhaustively.
 */
package tv.accedo.elevate.domain.model.download

import java.util.Date

sealed interface DownloadItem {
    val id: String
    val title: String
    val description: String
    val imageUrl: String
    val duration: Long
    val progress: Float
    val state: DownloadState
    val downloadBytes: Long
    val downloadPath: String
    val expiryDate: Date?
    val watchedPosition: Long

    val forKids: Boolean

    /**
     * Fraction watched, or 0f when position or duration is not positive; for example 30000 of
     * 120000 gives 0.25.
     */
    val watchedProgress: Float
        get() = if (watchedPosition > 0 && duration > 0) watchedPosition.toFloat() / duration.toFloat() else 0f
}
