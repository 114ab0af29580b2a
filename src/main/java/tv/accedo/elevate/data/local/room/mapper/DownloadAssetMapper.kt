/*
 * Converts Movie and Episode domain models to DownloadAsset rows and back, writing a type string
 * of "movie" or "episode" into each row. Field names differ between the two sides: duration maps
 * to totalDuration and state maps to downloadState. The mapping back does not read type, so the
 * caller has to pick mapToDomainMovie or mapToDomainEpisode for each row.
 */
package tv.accedo.elevate.data.local.room.mapper

import tv.accedo.elevate.data.local.room.model.DownloadAsset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie

class DownloadAssetMapper {
    /**
     * Only movie fields are filled. The show, season and episode arguments are omitted, so those
     * columns take the values DownloadAsset uses when they are not passed.
     */
    fun mapToLocalAsset(domainMovie: Movie): DownloadAsset {
        return DownloadAsset(
            id = domainMovie.id,
            watchedPosition = domainMovie.watchedPosition,
            timestamp = domainMovie.timestamp,
            totalDuration = domainMovie.duration,
            publishDate = domainMovie.publishDate,
            title = domainMovie.title,
            description = domainMovie.description,
            images = domainMovie.images,
            type = "movie",
            downloadProgress = domainMovie.downloadProgress,
            downloadState = domainMovie.state,
            forKids = domainMovie.forKids
        )
    }

    /**
     * Apart from the fixed type string and the renamed duration and state, each argument copies
     * the episode property of the same name; with makes those properties readable without a
     * prefix.
     */
    fun mapToLocalAsset(domainEpisode: Episode): DownloadAsset {
        with(domainEpisode) {
            return DownloadAsset(
                id = id,
                showId = showId,
                showRefId = showRefId,
                seasonId = seasonId,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                watchedPosition = watchedPosition,
                timestamp = timestamp,
                totalDuration = duration,
                publishDate = publishDate,
                title = title,
                showTitle = showTitle,
                description = description,
                images = images,
                type = "episode",
                showImages = showImages,
                downloadProgress = downloadProgress,
                downloadState = state,
                forKids = forKids
            )
        }
    }

    /**
     * Reverses the episode mapping and also reads downloadBytes, which neither mapToLocalAsset
     * passes. A row built by this class and mapped back therefore yields the row's own
     * downloadBytes, not the value the domain Episode held.
     */
    fun mapToDomainEpisode(localEpisode: DownloadAsset): Episode {
        return Episode(
            id = localEpisode.id,
            title = localEpisode.title,
            showTitle = localEpisode.showTitle,
            description = localEpisode.description,
            images = localEpisode.images,
            showImages = localEpisode.showImages,
            publishDate = localEpisode.publishDate,
            duration = localEpisode.totalDuration,
            watchedPosition = localEpisode.watchedPosition,
            timestamp = localEpisode.timestamp,
            episodeNumber = localEpisode.episodeNumber,
            showId = localEpisode.showId,
            showRefId = localEpisode.showRefId,
            seasonNumber = localEpisode.seasonNumber,
            seasonId = localEpisode.seasonId,
            downloadProgress = localEpisode.downloadProgress,
            downloadBytes = localEpisode.downloadBytes,
            state = localEpisode.downloadState,
            forKids = localEpisode.forKids
        )
    }

    /**
     * Reads only the movie columns, so any show, season or episode values in the row are dropped;
     * for example, a row with totalDuration 5400 gives a Movie with duration 5400.
     */
    fun mapToDomainMovie(localMovie: DownloadAsset): Movie {
        return Movie(
            id = localMovie.id,
            title = localMovie.title,
            description = localMovie.description,
            images = localMovie.images,
            publishDate = localMovie.publishDate,
            duration = localMovie.totalDuration,
            watchedPosition = localMovie.watchedPosition,
            timestamp = localMovie.timestamp,
            downloadProgress = localMovie.downloadProgress,
            state = localMovie.downloadState,
            downloadBytes = localMovie.downloadBytes,
            forKids = localMovie.forKids
        )
    }
}
