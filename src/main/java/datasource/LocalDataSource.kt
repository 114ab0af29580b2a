/*
 * Flow-returning members are collected to observe stored values; suspend members are one-shot
 * reads and writes that must be called from a coroutine. AppComponentImpl builds the single
 * instance over the local asset, download, subscription and one-time purchase stores.
 */
package datasource

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.domain.model.purchase.OneTimeProductPurchaseStatus
import tv.accedo.elevate.domain.model.purchase.SubscriptionStatus

/**
 * What the player app keeps on the device: favourites, watched progress, downloads and the cached
 * purchase statuses.
 */
interface LocalDataSource {
    fun getSubscriptions(): Flow<List<SubscriptionStatus>>

    suspend fun updateSubscriptions(subscriptions: List<SubscriptionStatus>)

    fun getOneTimeProducts(): Flow<List<OneTimeProductPurchaseStatus>>

    suspend fun updateOneTimeProductPurchases(oneTimeProductPurchases: List<OneTimeProductPurchaseStatus>)

    suspend fun getAllDownloadAssets(): List<Asset>

    fun observeFavoriteContent(id: String): Flow<Boolean>

    fun observeFavoriteAssets(): Flow<List<Asset>>

    suspend fun updateFavorite(asset: Asset, isFavorite: Boolean)

    fun observeWatchedAssets(): Flow<List<Asset>>

    fun observeWatchedEpisodes(showId: String): Flow<List<Episode>>

    /**
     * Typed Movie?, so the flow may emit null, and collectors must handle that.
     */
    fun observeWatchedMovie(movieId: String): Flow<Movie?>

    suspend fun updateWatchedProgress(asset: Asset, position: Long, duration: Long)

    suspend fun deleteAll()

    suspend fun updateDownloadAsset(asset: Asset)

    suspend fun deleteDownloadAsset(assetId: String)

    /**
     * Takes the asset id rather than an Asset, together with the progress, state and byte count to
     * store.
     */
    suspend fun updateDownloadProgress(assetId: String, progress: Float, state: DownloadState, bytesDownloaded: Long)

    suspend fun updateList(domainAssets: List<Asset>, loggedInUser: Boolean)

    suspend fun clearShowBookmarks(showId: String)
}
