/*
 * Reads and writes the local_asset table, which holds movies and episodes side by side, told apart
 * by asset_type, together with watch progress and favorite flags. Single-row lookups and writes
 * are suspend calls, while the observe methods return Flows that Room re-runs whenever the table
 * changes.
 */
package tv.accedo.elevate.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.data.local.room.model.Asset

@Dao
interface AssetDao {

    /**
     * Inserts the row, or updates the row with the same id in place; every column takes the given
     * values.
     */
    @Upsert
    suspend fun insertOrUpdate(asset: Asset)

    /**
     * REPLACE deletes any row whose id clashes and inserts the new one, rather than updating it in
     * place as insertOrUpdate does.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateList(assets: List<Asset>)

    /**
     * Returns null when the id exists but is stored under another asset_type.
     */
    @Query("SELECT * FROM local_asset WHERE id = :id AND asset_type = :assetType")
    suspend fun getMovie(id: String, assetType: String = "movie"): Asset?

    @Query("SELECT * FROM local_asset WHERE id = :id AND asset_type = :assetType")
    suspend fun getEpisode(id: String, assetType: String = "episode"): Asset?

    @Query("SELECT * FROM local_asset WHERE show_id = :showId AND asset_type = :assetType")
    suspend fun getWatchedEpisodes(showId: String, assetType: String = "episode"): List<Asset>

    /**
     * Every started item, most recently watched first.
     */
    @Query("SELECT * FROM local_asset WHERE watched_position > 0 ORDER BY last_watched_at DESC")
    fun observeLatestWatchedItems(): Flow<List<Asset>>

    @Query("SELECT is_favorite FROM local_asset WHERE id = :id")
    fun observeFavorite(id: String): Flow<Boolean?> //nullable because asset might be null in local_asset table

    /**
     * Unlike getFavoriteAssets, this leaves out rows whose asset_type is 'static'.
     */
    @Query("SELECT * FROM local_asset WHERE is_favorite = 1 AND asset_type != 'static'")
    fun observeFavorites(): Flow<List<Asset>>

    @Query("SELECT * FROM local_asset WHERE is_favorite=1")
    suspend fun getFavoriteAssets(): List<Asset>

    @Query("SELECT * FROM local_asset WHERE id = :id")
    fun observeWatchedMovie(id: String): Flow<Asset?>

    /**
     * Removes every row with this show_id, whatever its asset_type or watched position.
     */
    @Query("DELETE FROM local_asset WHERE show_id = :showId")
    suspend fun clearEpisodes(showId: String)

    @Query("DELETE FROM local_asset")
    suspend fun deleteAll()

    @Query("SELECT * FROM local_asset WHERE show_id = :showId AND watched_position > 0 ORDER BY last_watched_at DESC")
    fun observeWatchedEpisodesByShow(showId:String): Flow<List<Asset>>
}
