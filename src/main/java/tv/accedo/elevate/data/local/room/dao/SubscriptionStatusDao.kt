/*
 * Stores subscription status rows: getAll streams the whole subscriptions table as it changes,
 * insertAll replaces rows whose keys clash, and deleteAll removes every row.
 */
package tv.accedo.elevate.data.local.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.data.local.room.model.SubscriptionStatus

@Dao
interface SubscriptionStatusDao {

    @Query("SELECT * FROM subscriptions")
    fun getAll(): Flow<List<SubscriptionStatus>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(subscriptions: List<SubscriptionStatus>)

    @Query("DELETE FROM subscriptions")
    suspend fun deleteAll()

}
