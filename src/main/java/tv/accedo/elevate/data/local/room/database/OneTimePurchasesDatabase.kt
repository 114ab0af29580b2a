/*
 * Gives the app one Room database for the one-time purchase table, built lazily on the first
 * getInstance call and reused by every later call.
 */
package tv.accedo.elevate.data.local.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import tv.accedo.elevate.data.local.room.dao.OneTimeProductPurchaseStatusDao
import tv.accedo.elevate.data.local.room.model.OneTimeProductPurchaseStatus

/**
 * The cache of Play one-time product purchases, in its own database file.
 */
@Database(entities = [OneTimeProductPurchaseStatus::class], version = 1, exportSchema = true)
abstract class OneTimePurchasesDatabase : RoomDatabase() {
    abstract fun oneTimeProductStatusDao(): OneTimeProductPurchaseStatusDao

    companion object {
        private const val DATABASE_NAME = "one_time_purchases"

        /**
         * Volatile makes a built instance visible to other threads before they enter the lock.
         */
        @Volatile
        private var instance: OneTimePurchasesDatabase? = null

        fun getInstance(context: Context): OneTimePurchasesDatabase =
            instance ?: synchronized(this) {
                // Checking again inside the lock means two threads racing past the first check
                // build only one database; the application context keeps an activity from being
                // held.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    OneTimePurchasesDatabase::class.java,
                    DATABASE_NAME
                ).build().also { instance = it }
            }
    }
}
