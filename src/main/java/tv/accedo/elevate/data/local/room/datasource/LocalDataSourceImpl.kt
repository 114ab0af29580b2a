/*
 * Connects the domain layer's LocalDataSource contract to Room DAOs for purchase records, favorite
 * and watched assets, and downloaded assets. Reads take DAO results, often as Flows, and map each
 * entity field by field or through one of two mappers into domain models. Writes map domain models
 * back to Room entities. Purchase lists are replaced as a whole by delete-then-insert, while asset
 * writes go through insertOrUpdate. Stored rows carry a type string such as "movie" or "episode"
 * that picks the mapper method, and rows of any other type are dropped from the results.
 */
package tv.accedo.elevate.data.local.room.datasource

import datasource.LocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import tv.accedo.elevate.data.local.room.dao.AssetDao
import tv.accedo.elevate.data.local.room.dao.DownloadAssetDao
import tv.accedo.elevate.data.local.room.dao.OneTimeProductPurchaseStatusDao
import tv.accedo.elevate.data.local.room.dao.SubscriptionStatusDao
import tv.accedo.elevate.data.local.room.mapper.DownloadAssetMapper
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.SportsEvent
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.purchase.OneTimeProductPurchaseStatus
import tv.accedo.elevate.domain.model.purchase.SubscriptionStatus

/**
 * localAssetMapper converts rows of the favorites/watched table in assetDao, and
 * downloadAssetMapper converts rows of the separate download table; the two are never mixed.
 */
class LocalDataSourceImpl(
    private val oneTimeProductPurchaseStatusDao: OneTimeProductPurchaseStatusDao,
    private val subscriptionStatusDao: SubscriptionStatusDao,
    private val assetDao: AssetDao,
    private val downloadAssetDao: DownloadAssetDao,
    private val localAssetMapper: tv.accedo.elevate.data.local.room.mapper.LocalAssetMapper,
    private val downloadAssetMapper: DownloadAssetMapper,
) : LocalDataSource {
    /**
     * Each list the DAO emits is copied field by field into domain objects; mapLatest cancels the
     * conversion of an older list if a newer one arrives first.
     */
    override fun getSubscriptions(): Flow<List<SubscriptionStatus>> =
        subscriptionStatusDao.getAll().mapLatest {
            it.map { status ->
                SubscriptionStatus(
                    userId = status.userId,
                    subscriptionStatusJson = status.subscriptionStatusJson,
                    product = status.product,
                    isLocalPurchase = status.isLocalPurchase,
                    isAcknowledged = status.isAcknowledged,
                    purchaseToken = status.purchaseToken,
                    isEntitlementActive = status.isEntitlementActive,
                    subAlreadyOwned = status.subAlreadyOwned,
                    willRenew = status.willRenew,
                    activeUntilMillisec = status.activeUntilMillisec,
                    isGracePeriod = status.isGracePeriod,
                    isAccountHold = status.isAccountHold,
                    isPaused = status.isPaused,
                    autoResumeTimeMillis = status.autoResumeTimeMillis,
                )
            }
        }

    /**
     * Deletes every row before inserting, so afterwards the table holds exactly the given list; an
     * empty list leaves it empty.
     */
    override suspend fun updateSubscriptions(subscriptions: List<SubscriptionStatus>) {
        subscriptionStatusDao.deleteAll()
        subscriptionStatusDao.insertAll(
            subscriptions.map { subscriptionStatus ->
                tv.accedo.elevate.data.local.room.model.SubscriptionStatus(
                    userId = subscriptionStatus.userId,
                    subscriptionStatusJson = subscriptionStatus.subscriptionStatusJson,
                    product = subscriptionStatus.product,
                    isLocalPurchase = subscriptionStatus.isLocalPurchase,
                    isAcknowledged = subscriptionStatus.isAcknowledged,
                    purchaseToken = subscriptionStatus.purchaseToken,
                    isEntitlementActive = subscriptionStatus.isEntitlementActive,
                    subAlreadyOwned = subscriptionStatus.subAlreadyOwned,
                    willRenew = subscriptionStatus.willRenew,
                    activeUntilMillisec = subscriptionStatus.activeUntilMillisec,
                    isGracePeriod = subscriptionStatus.isGracePeriod,
                    isAccountHold = subscriptionStatus.isAccountHold,
                    isPaused = subscriptionStatus.isPaused,
                    autoResumeTimeMillis = subscriptionStatus.autoResumeTimeMillis,
                )
            }
        )
    }

    /**
     * Passing an empty list runs deleteAll and then an insertAll with nothing to insert, which
     * clears the table.
     */
    suspend fun deleteLocalUserSubscriptionsData() = updateSubscriptions(emptyList())

    /**
     * Same per-field copy as getSubscriptions, including quantity and isConsumed, for one-time
     * purchases.
     */
    override fun getOneTimeProducts(): Flow<List<OneTimeProductPurchaseStatus>> =
        oneTimeProductPurchaseStatusDao.getAll().mapLatest {
            it.map {
                OneTimeProductPurchaseStatus(
                    userId = it.userId,
                    product = it.product,
                    isLocalPurchase = it.isLocalPurchase,
                    isAcknowledged = it.isAcknowledged,
                    isAlreadyOwned = it.isAlreadyOwned,
                    purchaseToken = it.purchaseToken,
                    isEntitlementActive = it.isEntitlementActive,
                    isConsumed = it.isConsumed,
                    quantity = it.quantity
                )
            }
        }

    /**
     * Same replace-all order as updateSubscriptions: whatever was stored before is gone once
     * insertAll runs.
     */
    override suspend fun updateOneTimeProductPurchases(oneTimeProductPurchases: List<OneTimeProductPurchaseStatus>) {
        oneTimeProductPurchaseStatusDao.deleteAll()
        oneTimeProductPurchaseStatusDao.insertAll(
            oneTimeProductPurchases.map { oneTimeProductPurchaseStatus ->
                tv.accedo.elevate.data.local.room.model.OneTimeProductPurchaseStatus(
                    userId = oneTimeProductPurchaseStatus.userId,
                    product = oneTimeProductPurchaseStatus.product,
                    isLocalPurchase = oneTimeProductPurchaseStatus.isLocalPurchase,
                    isAcknowledged = oneTimeProductPurchaseStatus.isAcknowledged,
                    isAlreadyOwned = oneTimeProductPurchaseStatus.isAlreadyOwned,
                    purchaseToken = oneTimeProductPurchaseStatus.purchaseToken,
                    isEntitlementActive = oneTimeProductPurchaseStatus.isEntitlementActive,
                    isConsumed = oneTimeProductPurchaseStatus.isConsumed,
                    quantity = oneTimeProductPurchaseStatus.quantity
                )
            }
        )
    }

    suspend fun deleteLocalUserOneTimeProductPurchases() = updateOneTimeProductPurchases(emptyList())

    /**
     * One-shot read: only "movie" and "episode" rows become domain assets; any other type string
     * maps to null and mapNotNull drops it, so the result can be shorter than the table.
     */
    override suspend fun getAllDownloadAssets(): List<Asset> = downloadAssetDao.getAllDownloadAssets().mapNotNull { asset ->
        when (asset.type) {
            "movie" -> downloadAssetMapper.mapToDomainMovie(asset)
            "episode" -> downloadAssetMapper.mapToDomainEpisode(asset)
            else -> null
        }
    }

    /**
     * Flow form of getAllDownloadAssets with the same type filter, re-evaluated on every emission
     * from the DAO.
     */
    fun observeAllDownloadAssets(): Flow<List<Asset>> = downloadAssetDao.observeAllDownloadAssets().map {
        it.mapNotNull { asset ->
            when (asset.type) {
                "movie" -> downloadAssetMapper.mapToDomainMovie(asset)
                "episode" -> downloadAssetMapper.mapToDomainEpisode(asset)
                else -> null
            }
        }
    }

    /**
     * The DAO emits a nullable flag; null, for example when no row exists for the id, is reported
     * as false.
     */
    override fun observeFavoriteContent(id: String): Flow<Boolean> = assetDao.observeFavorite(id).map {
        it ?: false
    }

    /**
     * Handles sports, show, movie and channel rows; episodes and unknown types are dropped. Movies
     * are emitted with watchedPosition 0, which changes only the returned object, not the stored
     * row.
     */
    override fun observeFavoriteAssets(): Flow<List<Asset>> = assetDao.observeFavorites().map {
        it.mapNotNull { asset ->
            when (asset.type) {
                "sports" -> localAssetMapper.mapToDomainSports(asset)
                "show" -> localAssetMapper.mapToDomainShow(asset)
                "movie" -> localAssetMapper.mapToDomainMovie(asset).copy(watchedPosition = 0L)
                "channel" -> localAssetMapper.mapToDomainChannel(asset)
                else -> null
            }
        }
    }

    /**
     * For a Movie the stored row is read first and only isFavorite changes, so saved progress
     * survives. A movie with watchedPosition 5000 keeps 5000 after being favorited. Shows,
     * channels and sports events are rebuilt from the domain object. Episodes and other types are
     * ignored.
     */
    override suspend fun updateFavorite(asset: Asset, isFavorite: Boolean) {
        when (asset) {
            is Movie -> {
                // Falls back to a fresh mapping when getMovie returns null, so favoriting an
                // unseen movie creates its row.
                assetDao.insertOrUpdate(
                    asset = assetDao.getMovie(
                        id = asset.id
                    )?.copy(
                        isFavorite = isFavorite
                    ) ?: with(localAssetMapper) {
                        mapToLocalAsset(asset).copy(
                            isFavorite = isFavorite
                        )
                    }
                )
            }
            is Show -> {
                assetDao.insertOrUpdate(
                    asset = with(localAssetMapper) {
                        mapToLocalAsset(asset).copy(
                            isFavorite = isFavorite
                        )
                    }
                )
            }
            is Channel -> {
                assetDao.insertOrUpdate(
                    asset = with(localAssetMapper) {
                        mapToLocalAsset(asset).copy(
                            isFavorite = isFavorite
                        )
                    }
                )
            }
            is SportsEvent -> {
                assetDao.insertOrUpdate(
                    with(localAssetMapper) {
                        mapToLocalAsset(asset).copy(
                            isFavorite = isFavorite
                        )
                    }
                )
            }
            else -> Unit
        }
    }

    /**
     * Only movie and episode rows are turned into domain assets; other types in the watched list
     * are skipped.
     */
    override fun observeWatchedAssets(): Flow<List<Asset>> = assetDao.observeLatestWatchedItems().map {
        it.mapNotNull { asset ->
            when (asset.type) {
                "movie" -> localAssetMapper.mapToDomainMovie(asset)
                "episode" -> localAssetMapper.mapToDomainEpisode(asset)
                else -> null
            }
        }
    }

    /**
     * The whole list is handed to mapToDomainEpisodes instead of being converted row by row here.
     */
    override fun observeWatchedEpisodes(showId: String): Flow<List<tv.accedo.elevate.domain.model.Episode>> =
        assetDao.observeWatchedEpisodesByShow(showId).map {
            localAssetMapper.mapToDomainEpisodes(it)
        }

    /**
     * A null row from the DAO stays null instead of reaching the mapper.
     */
    override fun observeWatchedMovie(movieId: String): Flow<tv.accedo.elevate.domain.model.Movie?> =
        assetDao.observeWatchedMovie(id = movieId).map {
            it?.let { localAssetMapper.mapToDomainMovie(it) }
        }

    /**
     * One-shot read through getMovie; returns null when the DAO finds no row.
     */
    suspend fun getWatchedMovie(movieId: String): tv.accedo.elevate.domain.model.Movie? =
        assetDao.getMovie(movieId)?.let { localAssetMapper.mapToDomainMovie(it) }

    /**
     * One-shot read through getEpisode; returns null when the DAO finds no row.
     */
    suspend fun getWatchedEpisode(
        episodeId: String
    ): tv.accedo.elevate.domain.model.Episode? =
        assetDao.getEpisode(episodeId)?.let { localAssetMapper.mapToDomainEpisode(it) }

    override suspend fun updateWatchedProgress(asset: Asset, position: Long, duration: Long) {
        // Taken once before the branch so the stored bookmarkUpdateDate is the same clock value
        // whichever path writes it.
        val lastWatched = System.currentTimeMillis()
        when (asset) {
            is Movie -> {
                // For a Movie the existing row is reused, so isFavorite is kept while position,
                // timestamp and duration change. For example, position 30000 and duration 120000
                // are stored as given, with the current time.
                assetDao.insertOrUpdate(
                    asset = assetDao.getMovie(
                        id = asset.id
                    )?.copy(
                        watchedPosition = position,
                        bookmarkUpdateDate = lastWatched,
                        totalDuration = duration
                    ) ?: with(localAssetMapper) {
                        mapToLocalAsset(asset).copy(
                            watchedPosition = position,
                            bookmarkUpdateDate = lastWatched,
                            totalDuration = duration
                        )
                    }
                )
            }

            is Episode -> {
                // Episodes are always remapped from the domain object, with no read of an existing
                // row.
                assetDao.insertOrUpdate(
                    asset = with(localAssetMapper) {
                        mapToLocalAsset(asset).copy(
                            watchedPosition = position,
                            bookmarkUpdateDate = lastWatched,
                            totalDuration = duration
                        )
                    }
                )
            }
            else -> Unit
        }
    }

    /**
     * Clears only the table behind assetDao; the download and purchase tables are left untouched.
     */
    override suspend fun deleteAll() {
        assetDao.deleteAll()
    }

    /**
     * Only Movie and Episode reach the download table; the two branches are needed because
     * mapToLocalAsset is chosen by the asset's concrete type. Other types are not written.
     */
    override suspend fun updateDownloadAsset(asset: Asset) {
        when (asset) {
            is Movie -> {
                downloadAssetDao.insertOrUpdate(
                    asset = with(downloadAssetMapper) {
                        mapToLocalAsset(asset)
                    }
                )
            }

            is Episode -> {
                downloadAssetDao.insertOrUpdate(
                    asset = with(downloadAssetMapper) {
                        mapToLocalAsset(asset)
                    }
                )
            }
            else -> Unit
        }
    }

    /**
     * Removes the download row by id; the download state of the asset is not changed here.
     */
    override suspend fun deleteDownloadAsset(assetId: String) {
        downloadAssetDao.deleteAsset(assetId)
    }

    /**
     * Passes all four values straight to the DAO; progress and bytesDownloaded are not checked or
     * clamped here.
     */
    override suspend fun updateDownloadProgress(
        assetId: String,
        progress: Float,
        state: DownloadState,
        bytesDownloaded: Long
    ) {
        downloadAssetDao.updateDownloadProgress(
            assetId = assetId,
            progress = progress,
            state = state,
            bytesDownloaded = bytesDownloaded
        )
    }

    /**
     * Each supported type is converted with its own mapToLocalAsset overload, and other types are
     * dropped. All rows go to the DAO in one insertOrUpdateList call, and no existing row is read
     * first, unlike the Movie paths in updateFavorite and updateWatchedProgress.
     */
    override suspend fun updateList(domainAssets: List<Asset>, loggedInUser: Boolean) {
        assetDao.insertOrUpdateList(
            assets = domainAssets.mapNotNull {
                when (it) {
                    is Movie -> localAssetMapper.mapToLocalAsset(it)
                    is Episode -> localAssetMapper.mapToLocalAsset(it)
                    is Show -> localAssetMapper.mapToLocalAsset(it)
                    is SportsEvent -> localAssetMapper.mapToLocalAsset(it)
                    is Channel -> localAssetMapper.mapToLocalAsset(it)
                    else -> null
                }
            }
        )
    }

    /**
     * Delegates to clearEpisodes for the given showId; which fields or rows are affected is
     * decided by the DAO.
     */
    override suspend fun clearShowBookmarks(showId: String) {
        assetDao.clearEpisodes(showId)
    }
}
