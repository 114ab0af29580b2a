/*
 * Declares the Room database over the Asset and DownloadAsset entities at schema version 7, with
 * Converters handling Calendar and list columns; assetDao and downloadAssetDao hand out each
 * table's accessor.
 */
package tv.accedo.elevate.data.local.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import tv.accedo.elevate.data.local.room.Converters
import tv.accedo.elevate.data.local.room.dao.AssetDao
import tv.accedo.elevate.data.local.room.dao.DownloadAssetDao
import tv.accedo.elevate.data.local.room.model.Asset
import tv.accedo.elevate.data.local.room.model.DownloadAsset

@Database(entities = [Asset::class, DownloadAsset::class], version = 7, exportSchema = true)
@TypeConverters(Converters::class)
abstract class LocalDatabase: RoomDatabase() {
    abstract fun assetDao(): AssetDao
    abstract fun downloadAssetDao(): DownloadAssetDao
}
