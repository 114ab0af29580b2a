package tv.accedo.elevate.data.local.room.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.data.local.room.model.DownloadAsset
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Data Access Object for downloaded assets
 */
@Dao
interface DownloadAssetDao {

    /**
     * Inserts the row, or updates the row with the same id in place, its progress and state
     * included.
     */
    @Upsert
    suspend fun insertOrUpdate(asset: DownloadAsset)

    @Query("SELECT * FROM local_download_asset")
    suspend fun getAllDownloadAssets(): List<DownloadAsset>

    @Query("SELECT * FROM local_download_asset")
    fun observeAllDownloadAssets(): Flow<List<DownloadAsset>>

    /**
     * Changes only these three columns. If no row has assetId, nothing happens and no row is
     * inserted.
     */
    @Query("UPDATE local_download_asset SET download_progress = :progress, download_state = :state, download_bytes = :bytesDownloaded WHERE id = :assetId")
    suspend fun updateDownloadProgress(assetId: String, progress: Float, state: DownloadState, bytesDownloaded: Long)

    @Query("DELETE FROM local_download_asset WHERE id = :assetId")
    suspend fun deleteAsset(assetId: String)
}
