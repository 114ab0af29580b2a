/*
 * Keeps the oneTimeProductPurchases table as a snapshot: getAll streams every row and re-emits on
 * change, insertAll overwrites rows whose keys clash, and deleteAll empties the table.
 */
package tv.accedo.elevate.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.data.local.room.model.OneTimeProductPurchaseStatus

@Dao
interface OneTimeProductPurchaseStatusDao {
    @Query("SELECT * FROM oneTimeProductPurchases")
    fun getAll(): Flow<List<OneTimeProductPurchaseStatus>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(oneTimeProducts: List<OneTimeProductPurchaseStatus>)

    @Query("DELETE FROM oneTimeProductPurchases")
    suspend fun deleteAll()
}
