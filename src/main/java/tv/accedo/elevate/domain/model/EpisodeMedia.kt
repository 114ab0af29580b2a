package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Episode media with season/episode navigation support
 */
@Parcelize
data class EpisodeMedia(
    override val asset: Episode,
    val episodes: List<Episode> // All episodes for navigation
) : Media(), Parcelable {
    
    override fun next(): EpisodeMedia? {
        // Matching is by id; if the current asset is not in the list, both directions return null.
        val currentIndex = episodes.indexOfFirst { it.id == asset.id }
        if (currentIndex == -1 || currentIndex >= episodes.size - 1) return null
        
        // Next episode must be in the same or the following season
        val nextEpisode = episodes[currentIndex + 1]
        // A gap of more than one season, e.g. season 2 followed by season 4, ends navigation.
        return if (nextEpisode.seasonNumber == asset.seasonNumber || 
                   nextEpisode.seasonNumber == asset.seasonNumber + 1) {
            copy(asset = nextEpisode)
        } else {
            null
        }
    }
    
    override fun previous(): EpisodeMedia? {
        val currentIndex = episodes.indexOfFirst { it.id == asset.id }
        if (currentIndex <= 0) return null
        
        // Previous episode must be in the same or the preceding season
        val prevEpisode = episodes[currentIndex - 1]
        return if (prevEpisode.seasonNumber == asset.seasonNumber || 
                   prevEpisode.seasonNumber == asset.seasonNumber - 1) {
            copy(asset = prevEpisode)
        } else {
            null
        }
    }
    
    /**
     * Creates a new EpisodeMedia with additional episodes added to the list,
     * dropping duplicates by season and episode number and sorting the result
     */
    fun withAddedEpisodes(newEpisodes: List<Episode>): EpisodeMedia {
        // distinctBy keeps the first occurrence, so existing episodes win over new ones with the
        // same season and episode. Sorting keeps next and previous in season-then-episode order.
        return copy(
            episodes = (episodes + newEpisodes)
                .distinctBy { it.seasonNumber to it.episodeNumber }
                .sortedWith(compareBy({ it.seasonNumber }, { it.episodeNumber }))
        )
    }
}
