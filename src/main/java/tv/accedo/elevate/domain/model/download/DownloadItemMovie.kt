/*
 * Pairs a downloaded Movie with the DownloadItem fields, taking its id from that movie.
 */
package tv.accedo.elevate.domain.model.download

import tv.accedo.elevate.domain.model.Movie
import java.util.Date

data class DownloadItemMovie(
    val movie: Movie,
    override val title: String,
    override val description: String,
    override val duration: Long,
    override val imageUrl: String,
    override val progress: Float,
    override val state: DownloadState,
    override val downloadBytes: Long,
    override val downloadPath: String,
    override val expiryDate: Date?,
    override val forKids: Boolean,
    override val watchedPosition: Long = 0,
) : DownloadItem {
    /**
     * Set once from movie.id at construction; as a body property it is left out of the generated
     * equals, hashCode and toString.
     */
    override val id: String = movie.id
}
