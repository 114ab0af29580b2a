/*
 * Converts Movie, Channel, Show, Episode and SportsEvent domain models to one shared Asset row
 * type and back, tagging each row with a type string of "movie", "channel", "show", "episode" or
 * "sports". Each kind fills only the columns it has, so the mapping back for a kind reads just
 * those columns and leaves the domain model's other properties at their own defaults. Nothing here
 * checks type on the way back: the caller must choose the mapToDomain method that matches the
 * row's type.
 */
package tv.accedo.elevate.data.local.room.mapper

import tv.accedo.elevate.data.local.room.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.SportsEvent

class LocalAssetMapper {
    fun mapToLocalAsset(domainMovie: Movie): Asset {
        return Asset(
            id = domainMovie.id,
            watchedPosition = domainMovie.watchedPosition,
            timestamp = domainMovie.timestamp,
            totalDuration = domainMovie.duration,
            publishDate = domainMovie.publishDate,
            title = domainMovie.title,
            description = domainMovie.description,
            images = domainMovie.images,
            type = "movie",
            isFavorite = domainMovie.isFavorite,
            parentalRatings = domainMovie.parentalRatings
        )
    }

    /**
     * A channel has no playback progress, so watchedPosition, timestamp and totalDuration are
     * stored as 0.
     */
    fun mapToLocalAsset(domainChannel: Channel): Asset {
        return Asset(
            id = domainChannel.id,
            watchedPosition = 0L,
            timestamp = 0L,
            totalDuration = 0L,
            publishDate = domainChannel.publishDate,
            title = domainChannel.title,
            description = domainChannel.description,
            images = domainChannel.images,
            type = "channel",
            isFavorite = domainChannel.isFavorite,
            parentalRatings = domainChannel.parentalRatings
        )
    }

    /**
     * Shows store lastUpdatedDate instead of the progress columns. watchedPosition, timestamp,
     * totalDuration and the season and episode columns take the values Asset uses when they are
     * not passed.
     */
    fun mapToLocalAsset(domainShow: Show): Asset {
        return Asset(
            id = domainShow.id,
            publishDate = domainShow.publishDate,
            lastUpdatedDate = domainShow.lastUpdatedDate,
            title = domainShow.title,
            description = domainShow.description,
            images = domainShow.images,
            type = "show",
            isFavorite = domainShow.isFavorite,
            parentalRatings = domainShow.parentalRatings
        )
    }

    /**
     * Unlike the other kinds, an episode does not pass isFavorite, so the stored value is Asset's
     * value for an omitted argument, whatever the domain Episode holds. The show, season and
     * episode columns and showImages are filled only by this mapping.
     */
    fun mapToLocalAsset(domainEpisode: Episode): Asset {
        return Asset(
            id = domainEpisode.id,
            showId = domainEpisode.showId,
            showRefId = domainEpisode.showRefId,
            seasonId = domainEpisode.seasonId,
            seasonNumber = domainEpisode.seasonNumber,
            episodeNumber = domainEpisode.episodeNumber,
            watchedPosition = domainEpisode.watchedPosition,
            timestamp = domainEpisode.timestamp,
            totalDuration = domainEpisode.duration,
            publishDate = domainEpisode.publishDate,
            title = domainEpisode.title,
            description = domainEpisode.description,
            images = domainEpisode.images,
            showImages = domainEpisode.showImages,
            type = "episode",
            parentalRatings = domainEpisode.parentalRatings
        )
    }

    /**
     * Writes the same columns as the movie mapping and differs only in the type string "sports".
     */
    fun mapToLocalAsset(domainSport: SportsEvent): Asset {
        return Asset(
            id = domainSport.id,
            watchedPosition = domainSport.watchedPosition,
            timestamp = domainSport.timestamp,
            totalDuration = domainSport.duration,
            publishDate = domainSport.publishDate,
            title = domainSport.title,
            description = domainSport.description,
            images = domainSport.images,
            type = "sports",
            isFavorite = domainSport.isFavorite,
            parentalRatings = domainSport.parentalRatings
        )
    }

    /**
     * Does not read the progress columns, which matches the zeros the channel mapping stores.
     */
    fun mapToDomainChannel(localAsset: Asset): Channel {
        return Channel(
            id = localAsset.id,
            title = localAsset.title,
            description = localAsset.description,
            images = localAsset.images,
            isFavorite = localAsset.isFavorite,
            parentalRatings = localAsset.parentalRatings,
            publishDate = localAsset.publishDate
        )
    }

    /**
     * Restores each field mapToLocalAsset(Episode) writes, with totalDuration renamed back to
     * duration. For example, a row with totalDuration 1800 and watchedPosition 600 gives an
     * Episode with duration 1800 and watchedPosition 600; isFavorite is not read.
     */
    fun mapToDomainEpisode(localEpisode: Asset): Episode {
        return Episode(
            id = localEpisode.id,
            title = localEpisode.title,
            description = localEpisode.description,
            images = localEpisode.images,
            publishDate = localEpisode.publishDate,
            duration = localEpisode.totalDuration,
            watchedPosition = localEpisode.watchedPosition,
            timestamp = localEpisode.timestamp,
            episodeNumber = localEpisode.episodeNumber,
            showId = localEpisode.showId,
            showRefId = localEpisode.showRefId,
            seasonNumber = localEpisode.seasonNumber,
            seasonId = localEpisode.seasonId,
            showImages = localEpisode.showImages,
            parentalRatings = localEpisode.parentalRatings
        )
    }

    /**
     * Maps in list order, one Episode per Asset; an empty list gives an empty list.
     */
    fun mapToDomainEpisodes(localAssets: List<Asset>) = localAssets.map { mapToDomainEpisode(it) }

    /**
     * Meant for rows of type "movie". It reads no show, season or episode columns.
     */
    fun mapToDomainMovie(localAsset: Asset): Movie {
        return Movie(
            id = localAsset.id,
            title = localAsset.title,
            description = localAsset.description,
            images = localAsset.images,
            publishDate = localAsset.publishDate,
            duration = localAsset.totalDuration,
            watchedPosition = localAsset.watchedPosition,
            timestamp = localAsset.timestamp,
            isFavorite = localAsset.isFavorite,
            parentalRatings = localAsset.parentalRatings
        )
    }

    /**
     * Reads lastUpdatedDate, which only the show mapping writes, and no progress columns.
     */
    fun mapToDomainShow(localAsset: Asset): Show {
        return Show(
            id = localAsset.id,
            title = localAsset.title,
            description = localAsset.description,
            images = localAsset.images,
            publishDate = localAsset.publishDate,
            lastUpdatedDate = localAsset.lastUpdatedDate,
            isFavorite = localAsset.isFavorite,
            parentalRatings = localAsset.parentalRatings
        )
    }

    /**
     * Mirrors mapToDomainMovie column for column, so a "sports" row and a "movie" row differ only
     * in the domain type produced.
     */
    fun mapToDomainSports(localAsset: Asset): SportsEvent {
        return SportsEvent(
            id = localAsset.id,
            title = localAsset.title,
            description = localAsset.description,
            images = localAsset.images,
            publishDate = localAsset.publishDate,
            duration = localAsset.totalDuration,
            watchedPosition = localAsset.watchedPosition,
            timestamp = localAsset.timestamp,
            isFavorite = localAsset.isFavorite,
            parentalRatings = localAsset.parentalRatings
        )
    }
}
