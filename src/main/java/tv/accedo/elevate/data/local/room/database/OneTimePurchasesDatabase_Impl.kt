/*
 * Creates, checks and clears the on-device SQLite schema for one table, oneTimeProductPurchases,
 * and hands out a single DAO over it. createOpenHelper wraps a RoomOpenHelper delegate for schema
 * version 1 in whatever SupportSQLiteOpenHelper the configured factory builds. That delegate
 * creates the table and room_master_table on first open, drops the table on a destructive
 * migration, and compares the live table with the expected columns before the database is used.
 * Every write statement goes through SQLiteInstrumentation.execSQL when the connection is a
 * framework SQLiteDatabase, and straight to execSQL otherwise. The table name also appears in the
 * tracker and in clearAllTables, so a schema change must touch create, drop, validate, tracker and
 * clear together.
 */
package tv.accedo.elevate.data.local.room.database

import android.database.sqlite.SQLiteDatabase

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.DatabaseConfiguration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation

import tv.accedo.elevate.data.local.room.dao.OneTimeProductPurchaseStatusDao
import tv.accedo.elevate.data.local.room.dao.OneTimeProductPurchaseStatusDao_Impl

@Instrumented
public class OneTimePurchasesDatabase_Impl : OneTimePurchasesDatabase() {
  /**
   * Built on the first call to oneTimeProductStatusDao and reused after that, so every caller
   * shares one DAO bound to this database.
   */
  private val _oneTimeProductPurchaseStatusDao: Lazy<OneTimeProductPurchaseStatusDao> =
      lazy {
    OneTimeProductPurchaseStatusDao_Impl(this)
  }


  /**
   * Room calls this while building the database; the returned helper runs the delegate below when
   * the file is created, upgraded or opened.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's version 1 and the two hash strings passed after the delegate are what
    // RoomOpenHelper compares with the file's stored state to choose between create, migrate and
    // validate.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      override fun createAllTables(connection: SupportSQLiteDatabase) {
        // The cast through Any lets the check compile, because SupportSQLiteDatabase is not
        // declared as a SQLiteDatabase; only a framework SQLiteDatabase takes the instrumented
        // path.
        if((connection as Any) is SQLiteDatabase) {
          // primaryKey autoincrements; userId, product and purchaseToken are nullable TEXT, and
          // the rest are NOT NULL INTEGER, which onValidateSchema must mirror exactly.
          SQLiteInstrumentation.execSQL(connection as Any as SQLiteDatabase, "CREATE TABLE IF NOT EXISTS `oneTimeProductPurchases` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `isLocalPurchase` INTEGER NOT NULL, `isAlreadyOwned` INTEGER NOT NULL, `product` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, `isConsumed` INTEGER NOT NULL, `quantity` INTEGER NOT NULL)")
        } else {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `oneTimeProductPurchases` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `isLocalPurchase` INTEGER NOT NULL, `isAlreadyOwned` INTEGER NOT NULL, `product` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, `isConsumed` INTEGER NOT NULL, `quantity` INTEGER NOT NULL)")
        }
        // The master table and its hash row let a later open tell whether the file matches this
        // schema; INSERT OR REPLACE keeps one row even if this runs again.
        if((connection as Any) is SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(connection as Any as SQLiteDatabase, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        } else {
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        }
        if((connection as Any) is SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(connection as Any as SQLiteDatabase, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01f0bdd7de591d8de51d30d483c421e5')")
        } else {
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '01f0bdd7de591d8de51d30d483c421e5')")
        }
      }

      // Drops the only entity table, but not room_master_table, and then notifies each registered
      // callback of the destructive migration.
      override fun dropAllTables(connection: SupportSQLiteDatabase) {
        if((connection as Any) is SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(connection as Any as SQLiteDatabase, "DROP TABLE IF EXISTS `oneTimeProductPurchases`")
        } else {
        connection.execSQL("DROP TABLE IF EXISTS `oneTimeProductPurchases`")
        }
        // mCallbacks is nullable, so the loop is skipped when none are set.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onDestructiveMigration(connection)
          }
        }
      }

      // Only forwards to callbacks; by this point createAllTables has already built the tables.
      public override fun onCreate(connection: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onCreate(connection)
          }
        }
      }

      // mDatabase and the invalidation tracker are set before callbacks hear onOpen, so a callback
      // sees an initialised database.
      public override fun onOpen(connection: SupportSQLiteDatabase) {
        mDatabase = connection
        internalInitInvalidationTracker(connection)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onOpen(connection)
          }
        }
      }

      // Clears FTS sync triggers before migrating; this schema declares no FTS tables.
      public override fun onPreMigrate(connection: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SupportSQLiteDatabase) {
      }

      // Builds the expected TableInfo and compares it with what TableInfo.read finds in the file;
      // a mismatch returns false with both descriptions, and RoomOpenHelper reports that as a
      // failed open.
      public override fun onValidateSchema(connection: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        val _columnsOneTimeProductPurchases: MutableMap<String, TableInfo.Column> = HashMap(10)
        // Column arguments are name, type, NOT NULL flag, position in the primary key, default and
        // origin; e.g. primaryKey is INTEGER, NOT NULL, key position 1, while userId is TEXT,
        // nullable, position 0.
        _columnsOneTimeProductPurchases.put("primaryKey", TableInfo.Column("primaryKey",
            "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOneTimeProductPurchases.put("userId", TableInfo.Column("userId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOneTimeProductPurchases.put("isLocalPurchase", TableInfo.Column("isLocalPurchase",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOneTimeProductPurchases.put("isAlreadyOwned", TableInfo.Column("isAlreadyOwned",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOneTimeProductPurchases.put("product", TableInfo.Column("product", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOneTimeProductPurchases.put("purchaseToken", TableInfo.Column("purchaseToken",
            "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOneTimeProductPurchases.put("isEntitlementActive",
            TableInfo.Column("isEntitlementActive", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsOneTimeProductPurchases.put("isAcknowledged", TableInfo.Column("isAcknowledged",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOneTimeProductPurchases.put("isConsumed", TableInfo.Column("isConsumed", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsOneTimeProductPurchases.put("quantity", TableInfo.Column("quantity", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean the expected table has no foreign keys or indices.
        val _foreignKeysOneTimeProductPurchases: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesOneTimeProductPurchases: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoOneTimeProductPurchases: TableInfo = TableInfo("oneTimeProductPurchases",
            _columnsOneTimeProductPurchases, _foreignKeysOneTimeProductPurchases,
            _indicesOneTimeProductPurchases)
        val _existingOneTimeProductPurchases: TableInfo =
            TableInfo.read(connection, "oneTimeProductPurchases")
        // The message names the entity class and prints the expected table before the found one,
        // so a drifted column can be spotted by comparing the two.
        if (!_infoOneTimeProductPurchases.equals(_existingOneTimeProductPurchases)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |oneTimeProductPurchases(tv.accedo.elevate.data.local.room.model.OneTimeProductPurchaseStatus).
              | Expected:
              |""".trimMargin() + _infoOneTimeProductPurchases + """
              |
              | Found:
              |""".trimMargin() + _existingOneTimeProductPurchases)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "01f0bdd7de591d8de51d30d483c421e5", "d101c4db53b7e2592680777b7b9ea24a")
    // The file name comes from config.name and the callback is the RoomOpenHelper above, so the
    // delegate runs whenever this helper opens the database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Only oneTimeProductPurchases is observed, with no shadow tables or views, so change
   * notifications come only from writes to that table.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "oneTimeProductPurchases")
  }

  /**
   * Must run off the main thread; deletes every row inside a transaction that commits only if the
   * DELETE succeeds.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      super.beginTransaction()
      if ((_db as Any) is SQLiteDatabase) {
        SQLiteInstrumentation.execSQL(_db as Any as SQLiteDatabase, "DELETE FROM `oneTimeProductPurchases`")
      } else _db.execSQL("DELETE FROM `oneTimeProductPurchases`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The finally block always ends the transaction, then forces a full WAL checkpoint so the
      // deletion reaches the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        if ((_db as Any) is SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(_db as Any as SQLiteDatabase, "VACUUM")
        } else _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps the DAO interface to the converter classes its implementation reports, so Room can check
   * that they were supplied.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(OneTimeProductPurchaseStatusDao::class.java,
        OneTimeProductPurchaseStatusDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist at version 1, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Returns an empty list whatever specs are passed, so moving past version 1 needs migrations
       * added elsewhere.
       */
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Each call returns the same lazily created DAO.
   */
  public override fun oneTimeProductStatusDao(): OneTimeProductPurchaseStatusDao =
      _oneTimeProductPurchaseStatusDao.value
}
