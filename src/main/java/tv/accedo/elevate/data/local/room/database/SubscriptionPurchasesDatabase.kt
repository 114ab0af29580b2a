/*
 * Gives the app one Room database for the subscription status table, created on the first
 * getInstance call and shared by every later call.
 */
package tv.accedo.elevate.data.local.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import tv.accedo.elevate.data.local.room.dao.SubscriptionStatusDao
import tv.accedo.elevate.data.local.room.model.SubscriptionStatus

/**
 * The cache of Play subscription statuses, in its own database file.
 */
@Database(entities = [SubscriptionStatus::class], version = 1, exportSchema = true)
abstract class SubscriptionPurchasesDatabase : RoomDatabase() {
    abstract fun subscriptionStatusDao(): SubscriptionStatusDao

    companion object {
        private const val DATABASE_NAME = "subscription_purchases"

        /**
         * Volatile lets threads that skip the lock see an instance that is already built.
         */
        @Volatile
        private var instance: SubscriptionPurchasesDatabase? = null

        fun getInstance(context: Context): SubscriptionPurchasesDatabase =
            instance ?: synchronized(this) {
                // This second check under the lock stops a racing thread from building a second
                // database; the application context outlives any caller.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    SubscriptionPurchasesDatabase::class.java,
                    DATABASE_NAME
                ).build().also { instance = it }
            }
    }
}
