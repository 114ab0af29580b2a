/*
 * Implements LocalDatabase on Room's open-helper machinery: createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops, opens and validates the local_asset and
 * local_download_asset tables at schema version 7. The CREATE TABLE statements in createAllTables
 * and the column maps in onValidateSchema describe the same 19 and 20 columns and must change
 * together, or an opened database fails validation. Every execSQL goes through
 * SQLiteInstrumentation when the handle is a framework SQLiteDatabase and through the handle
 * itself otherwise. Both DAOs are built lazily against this instance, and the invalidation tracker
 * watches both tables so DAO flows re-query after writes.
 */
package tv.accedo.elevate.data.local.room.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import tv.accedo.elevate.data.local.room.dao.AssetDao
import tv.accedo.elevate.data.local.room.dao.AssetDao_Impl
import tv.accedo.elevate.data.local.room.dao.DownloadAssetDao
import tv.accedo.elevate.data.local.room.dao.DownloadAssetDao_Impl

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
@Instrumented
public class LocalDatabase_Impl : LocalDatabase() {
    /**
     * Built on the first assetDao() call and reused after that; Kotlin's default lazy is
     * synchronized, so concurrent first calls still share one instance.
     */
    private val _assetDao: Lazy<AssetDao> = lazy {
        AssetDao_Impl(this)
    }

    /**
     * Same one-instance, first-use rule as _assetDao.
     */
    private val _downloadAssetDao: Lazy<DownloadAssetDao> = lazy {
        DownloadAssetDao_Impl(this)
    }

    /**
     * Called while the database is initialized; the returned helper opens the file and drives the
     * delegate callbacks below on create, upgrade and open.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(7) must match the version in LocalDatabase's @Database annotation, and the
        // first string passed after the delegate is the same literal that createAllTables writes
        // into room_master_table; the two must stay equal.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(7) {
            // IF NOT EXISTS makes each CREATE a no-op when the table is already there, so running
            // this again neither fails nor wipes rows.
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                // Both branches run identical SQL; they differ only in whether the call goes
                // through SQLiteInstrumentation, which needs a framework SQLiteDatabase, or
                // through the SupportSQLiteDatabase itself.
                if ((db as Any) is SQLiteDatabase) {
                                    // Column names, types and NOT NULL flags here must match
                                    // _columnsAsset in onValidateSchema, because validation reads
                                    // this table back and compares it with that map.
                                    SQLiteInstrumentation.execSQL((db as SQLiteDatabase), "CREATE TABLE IF NOT EXISTS `local_asset` (`id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `show_ref_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `publish_date` INTEGER NOT NULL, `last_updated_date` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `parent_images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `parental_ratings` TEXT NOT NULL, PRIMARY KEY(`id`))")
                                } else {
                                    db.execSQL("CREATE TABLE IF NOT EXISTS `local_asset` (`id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `show_ref_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `publish_date` INTEGER NOT NULL, `last_updated_date` INTEGER NOT NULL, `last_watched_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `parent_images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `parental_ratings` TEXT NOT NULL, PRIMARY KEY(`id`))")
                                }
                // This table drops last_updated_date, last_watched_at, is_favorite and
                // parental_ratings from the 19 local_asset columns and adds for_kids, show_title
                // and the three download columns: 19 - 4 + 2 + 3 = 20.
                if ((db as Any) is SQLiteDatabase) {
                                    SQLiteInstrumentation.execSQL((db as SQLiteDatabase), "CREATE TABLE IF NOT EXISTS `local_download_asset` (`id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `show_ref_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `for_kids` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `publish_date` INTEGER NOT NULL, `title` TEXT NOT NULL, `show_title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `parent_images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `download_progress` REAL NOT NULL, `download_state` TEXT NOT NULL, `download_bytes` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                                } else {
                                    db.execSQL("CREATE TABLE IF NOT EXISTS `local_download_asset` (`id` TEXT NOT NULL, `show_id` TEXT NOT NULL, `show_ref_id` TEXT NOT NULL, `season_id` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `watched_position` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `for_kids` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `publish_date` INTEGER NOT NULL, `title` TEXT NOT NULL, `show_title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `images` TEXT NOT NULL, `parent_images` TEXT NOT NULL, `asset_type` TEXT NOT NULL, `download_progress` REAL NOT NULL, `download_state` TEXT NOT NULL, `download_bytes` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                                }
                // room_master_table records the schema identity; INSERT OR REPLACE on a fixed id
                // keeps exactly one row there, even when createAllTables runs again.
                if ((db as Any) is SQLiteDatabase) {
                                    SQLiteInstrumentation.execSQL((db as SQLiteDatabase), "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                                } else {
                                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                                }
                if ((db as Any) is SQLiteDatabase) {
                                    SQLiteInstrumentation.execSQL((db as SQLiteDatabase), "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f88749c49284bbf920d0d2badbc24b72')")
                                } else {
                                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f88749c49284bbf920d0d2badbc24b72')")
                                }
            }

            // Drops only the two entity tables; room_master_table stays, and the INSERT OR REPLACE
            // in createAllTables overwrites its single row when the tables are rebuilt.
            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                if ((db as Any) is SQLiteDatabase) {
                                    SQLiteInstrumentation.execSQL((db as SQLiteDatabase), "DROP TABLE IF EXISTS `local_asset`")
                                } else {
                                    db.execSQL("DROP TABLE IF EXISTS `local_asset`")
                                }
                if ((db as Any) is SQLiteDatabase) {
                                    SQLiteInstrumentation.execSQL((db as SQLiteDatabase), "DROP TABLE IF EXISTS `local_download_asset`")
                                } else {
                                    db.execSQL("DROP TABLE IF EXISTS `local_download_asset`")
                                }
                // mCallbacks is null when no callbacks were added on the builder, hence the check;
                // each registered callback is told of the destructive migration after both tables
                // are gone.
                val _callbacks: List<Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: Callback in _callbacks) {
                        _callback.onDestructiveMigration(db)
                    }
                }
            }

            // Runs after createAllTables on a fresh file, so callbacks already see both tables.
            public override fun onCreate(db: SupportSQLiteDatabase) {
                val _callbacks: List<Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: Callback in _callbacks) {
                        _callback.onCreate(db)
                    }
                }
            }

            public override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase must be set before the invalidation tracker is initialized and before
                // callbacks run, because both work against this handle.
                mDatabase = db
                internalInitInvalidationTracker(db)
                val _callbacks: List<Callback>? = mCallbacks
                if (_callbacks != null) {
                    for (_callback: Callback in _callbacks) {
                        _callback.onOpen(db)
                    }
                }
            }

            // Clears FTS sync triggers ahead of migration steps; neither table here is declared as
            // an FTS table.
            public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
            }

            // Compares the live tables with the expected layout and returns at the first mismatch,
            // so local_download_asset is checked only after local_asset passes. Example: a
            // migration that leaves out parental_ratings makes TableInfo.read return 18 columns
            // against the 19 expected, equals fails, and the result carries both layouts as
            // Expected and Found text.
            public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Initial capacity 19 is the column count and only sizes the map.
                val _columnsAsset: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(19)
                // Arguments are name, SQL type, NOT NULL, position in the primary key (1 for id, 0
                // for every other column) and default value, which is null for all columns.
                _columnsAsset.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("show_id", TableInfo.Column("show_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("show_ref_id", TableInfo.Column("show_ref_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("season_id", TableInfo.Column("season_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("season_number", TableInfo.Column("season_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("episode_number", TableInfo.Column("episode_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("watched_position", TableInfo.Column("watched_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("publish_date", TableInfo.Column("publish_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("last_updated_date", TableInfo.Column("last_updated_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("last_watched_at", TableInfo.Column("last_watched_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("images", TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("parent_images", TableInfo.Column("parent_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("asset_type", TableInfo.Column("asset_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAsset.put("parental_ratings", TableInfo.Column("parental_ratings", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                // No foreign keys or indices are expected, so both sets stay empty; an index or
                // foreign key created on this table has to be listed here as well, or the
                // comparison fails.
                val _foreignKeysAsset: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesAsset: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoAsset: TableInfo = TableInfo("local_asset", _columnsAsset, _foreignKeysAsset,
                        _indicesAsset)
                // Reads the table's actual columns, keys and indices from the open database.
                val _existingAsset: TableInfo = TableInfo.read(db, "local_asset")
                if (!_infoAsset.equals(_existingAsset)) {
                    return RoomOpenHelper.ValidationResult(false, """
                        |local_asset(tv.accedo.elevate.data.local.room.model.Asset).
                        | Expected:
                        |""".trimMargin() + _infoAsset + """
                        |
                        | Found:
                        |""".trimMargin() + _existingAsset)
                }
                // Same check for local_download_asset with its 20 columns; download_progress is
                // the only REAL column.
                val _columnsDownloadAsset: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(20)
                _columnsDownloadAsset.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("show_id", TableInfo.Column("show_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("show_ref_id", TableInfo.Column("show_ref_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("season_id", TableInfo.Column("season_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("season_number", TableInfo.Column("season_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("episode_number", TableInfo.Column("episode_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("watched_position", TableInfo.Column("watched_position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("for_kids", TableInfo.Column("for_kids", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("publish_date", TableInfo.Column("publish_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("show_title", TableInfo.Column("show_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("images", TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("parent_images", TableInfo.Column("parent_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("asset_type", TableInfo.Column("asset_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("download_progress", TableInfo.Column("download_progress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("download_state", TableInfo.Column("download_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDownloadAsset.put("download_bytes", TableInfo.Column("download_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDownloadAsset: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesDownloadAsset: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
                val _infoDownloadAsset: TableInfo = TableInfo("local_download_asset", _columnsDownloadAsset,
                        _foreignKeysDownloadAsset, _indicesDownloadAsset)
                // Reached only when local_asset matched.
                val _existingDownloadAsset: TableInfo = TableInfo.read(db, "local_download_asset")
                if (!_infoDownloadAsset.equals(_existingDownloadAsset)) {
                    return RoomOpenHelper.ValidationResult(false, """
                        |local_download_asset(tv.accedo.elevate.data.local.room.model.DownloadAsset).
                        | Expected:
                        |""".trimMargin() + _infoDownloadAsset + """
                        |
                        | Found:
                        |""".trimMargin() + _existingDownloadAsset)
                }
                // Both tables matched their expected layouts.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "f88749c49284bbf920d0d2badbc24b72", "8e57c0f2b8cfc7575d72ac77b5552c23")
        // The file name and the SQLite helper factory both come from config, so the database
        // builder decides where the file lives and which implementation opens it.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * The two empty maps mean no shadow tables and no views; only writes to the two named tables
     * trigger re-queries of observing Flows.
     */
    public override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
            HashMap<String, String>(0), HashMap<String, Set<String>>(0), "local_asset", "local_download_asset")

    /**
     * Deletes every row but keeps both tables and their schema.
     */
    public override fun clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Both DELETEs share one transaction: if either throws, setTransactionSuccessful is
            // skipped and endTransaction rolls both back.
            super.beginTransaction()
            if ((_db as Any) is SQLiteDatabase) {
                            SQLiteInstrumentation.execSQL((_db as SQLiteDatabase), "DELETE FROM `local_asset`")
                        } else {
                            _db.execSQL("DELETE FROM `local_asset`")
                        }
            if ((_db as Any) is SQLiteDatabase) {
                            SQLiteInstrumentation.execSQL((_db as SQLiteDatabase), "DELETE FROM `local_download_asset`")
                        } else {
                            _db.execSQL("DELETE FROM `local_download_asset`")
                        }
            super.setTransactionSuccessful()
        } finally {
            // Runs after a failure too, so the transaction is closed before the checkpoint.
            super.endTransaction()
            // A full WAL checkpoint writes logged pages into the main file before VACUUM; the
            // cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside a transaction, so if the caller holds an outer
            // transaction the file is not shrunk.
            if (!_db.inTransaction()) {
                if ((_db as Any) is SQLiteDatabase) {
                            SQLiteInstrumentation.execSQL((_db as SQLiteDatabase), "VACUUM")
                        } else {
                            _db.execSQL("VACUUM")
                        }
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports needing; Room
     * reads this map when the database is initialized.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>,
                List<Class<*>>>()
        _typeConvertersMap.put(AssetDao::class.java, AssetDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(DownloadAssetDao::class.java, DownloadAssetDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Empty set: no auto-migration needs a spec instance.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> =
                HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Ignores the spec map and returns no migrations, so this class adds no automatic upgrade
     * between schema versions.
     */
    public override
            fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Returns the same AssetDao on every call, created on the first one.
     */
    public override fun assetDao(): AssetDao = _assetDao.value

    public override fun downloadAssetDao(): DownloadAssetDao = _downloadAssetDao.value
}
