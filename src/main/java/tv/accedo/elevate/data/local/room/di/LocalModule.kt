/*
 * Wires the local storage layer into the app-wide Hilt singleton graph: it binds the
 * LocalDataSource interface to LocalDataSourceImpl and supplies one instance each of three Room
 * databases, plus the DAOs read from them. LocalDatabase is built here from a fixed file name,
 * while the subscription and one-time purchase databases come from their own getInstance
 * factories. Each DAO provider takes its database as a parameter, so Hilt creates the database
 * before any DAO. Because the databases are singletons, every DAO of one database shares that
 * single instance.
 */
package tv.accedo.elevate.data.local.room.di

import android.content.Context
import android.os.Debug

import androidx.room.Room

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import datasource.LocalDataSource

import javax.inject.Singleton

import tv.accedo.elevate.data.local.room.dao.AssetDao
import tv.accedo.elevate.data.local.room.dao.DownloadAssetDao
import tv.accedo.elevate.data.local.room.dao.OneTimeProductPurchaseStatusDao
import tv.accedo.elevate.data.local.room.dao.SubscriptionStatusDao
import tv.accedo.elevate.data.local.room.database.LocalDatabase
import tv.accedo.elevate.data.local.room.database.OneTimePurchasesDatabase
import tv.accedo.elevate.data.local.room.database.SubscriptionPurchasesDatabase
import tv.accedo.elevate.data.local.room.datasource.LocalDataSourceImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class LocalModule {

    @Binds
    abstract fun bindLocalDataSource(localDataSource: LocalDataSourceImpl): LocalDataSource

    companion object {
        /**
         * File name that LocalDatabase is opened on; changing it makes Room open a different file,
         * so the rows stored under the old name are no longer read.
         */
        private const val DATABASE_NAME = "local_asset"
        private const val DOWNLOAD_DATABASE_NAME = "local_download_asset"

        @Provides
        @Singleton
        fun provideLocalDatabase(@ApplicationContext context: Context): LocalDatabase {

            val builder = Room.databaseBuilder(
                context,
                LocalDatabase::class.java,
                DATABASE_NAME
            ).apply {
                // When the schema version changes without a matching migration, Room drops and
                // recreates the tables instead of failing, so stored rows are lost.
                fallbackToDestructiveMigration()
                // Room normally throws when queried on the main thread; that check is lifted only
                // if a debugger is attached at the moment the database is built.
                if (Debug.isDebuggerConnected()) {
                    allowMainThreadQueries()
                }
            }

            return builder.build()
        }

        @Provides
        @Singleton
        fun provideLocalAssetDao(db: LocalDatabase): AssetDao = db.assetDao()


        @Provides
        @Singleton
        fun provideDownloadAssetDao(db: LocalDatabase): DownloadAssetDao =
            db.downloadAssetDao()

        @Singleton
        @Provides
        fun provideSubscriptionStatusDao(
            db: SubscriptionPurchasesDatabase
        ): SubscriptionStatusDao = db.subscriptionStatusDao()

        @Singleton
        @Provides
        fun provideSubscriptionPurchaseDatabase(context: Context): SubscriptionPurchasesDatabase =
            SubscriptionPurchasesDatabase.getInstance(context)


        @Singleton
        @Provides
        fun provideOneTimeProductPurchaseStatusDao(
            db: OneTimePurchasesDatabase
        ): OneTimeProductPurchaseStatusDao = db.oneTimeProductStatusDao()

        @Singleton
        @Provides
        fun provideOneTimePurchaseDatabase(context: Context): OneTimePurchasesDatabase =
            OneTimePurchasesDatabase.getInstance(context)
    }

}
