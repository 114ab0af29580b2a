/*
 * Holds one locally stored asset as an immutable value implementing LocalAsset, carrying show and
 * season links, episode position, playback progress, dates, display text, images, favorite flag
 * and parental ratings; only id is required.
 */
package tv.accedo.elevate.data.local.room.model

import tv.accedo.elevate.data.local.core.model.LocalAsset
import tv.accedo.elevate.domain.model.Image

/**
 * Unset season and episode numbers are -1 and times are 0, but bookmarkUpdateDate takes the clock
 * time at each construction. Both image lists default to one default Image, never an empty list.
 */
data class Asset(
        override val id: String,
        override val showId: String = "",
        override val showRefId: String = "",
        override val seasonId: String = "",
        override val seasonNumber: Int = -1,
        override val episodeNumber: Int = -1,
        override val watchedPosition: Long = 0L,
        override val timestamp: Long = 0L,
        override val totalDuration: Long = 0L,
        override val publishDate: Long = 0L,
        override val lastUpdatedDate: Long = 0L,
        override val bookmarkUpdateDate: Long = System.currentTimeMillis(),
        override val title: String = "",
        override val description: String = "",
        override val images: List<Image> = listOf(Image()),
        override val showImages: List<Image> = listOf(Image()),
        override val type: String = "",
        override val isFavorite: Boolean = false,
        override val parentalRatings: List<String> = listOf()
): LocalAsset
