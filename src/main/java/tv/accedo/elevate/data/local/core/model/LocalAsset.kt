/*
 * Read-only contract for a locally stored asset, holding content and show metadata plus user data:
 * favorite flag, watched position, parental ratings, and update times for the entry and its
 * bookmark.
 */
package tv.accedo.elevate.data.local.core.model

import tv.accedo.elevate.domain.model.Image

interface LocalAsset {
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
    val isFavorite: Boolean
    val showRefId: String
    val showImages: List<Image>
    val showId: String
    val parentalRatings: List<String>
    val lastUpdatedDate: Long
    val bookmarkUpdateDate: Long
}
