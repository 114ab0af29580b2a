/*
 * Keeps the subscriptions table in a SQLite file: it creates, validates, clears and tracks changes
 * to it, and exposes one DAO over it. createOpenHelper passes a RoomOpenHelper delegate for schema
 * version 1 to the configured helper factory. That delegate writes the table and room_master_table
 * on first open, drops the table on destructive migration, and rejects a file whose subscriptions
 * table differs from the fifteen expected columns. Each statement is sent to
 * SQLiteInstrumentation.execSQL when the connection is a framework SQLiteDatabase, and otherwise
 * directly to execSQL. Because the table name is repeated in the create, drop, validate, tracker
 * and clear steps, any schema change has to update all of them in step.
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

import tv.accedo.elevate.data.local.room.dao.SubscriptionStatusDao
import tv.accedo.elevate.data.local.room.dao.SubscriptionStatusDao_Impl

@Instrumented
public class SubscriptionPurchasesDatabase_Impl : SubscriptionPurchasesDatabase() {
  /**
   * Created on the first subscriptionStatusDao call and kept, so all callers share one DAO tied to
   * this database instance.
   */
  private val _subscriptionStatusDao: Lazy<SubscriptionStatusDao> = lazy {
    SubscriptionStatusDao_Impl(this)
  }


  /**
   * Room calls this while building the database; the helper it returns drives the delegate below
   * on create, upgrade and open.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's version 1 and the two hash strings after the delegate are compared with what
    // the file stores, to decide whether to create, migrate or only validate.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      override fun createAllTables(connection: SupportSQLiteDatabase) {
        // Casting through Any allows the type test on a SupportSQLiteDatabase; only a framework
        // SQLiteDatabase uses the instrumented call.
        if((connection as Any) is SQLiteDatabase) {
          // Four columns are nullable TEXT (userId, subscriptionStatusJson, product,
          // purchaseToken), and the other ten besides primaryKey are NOT NULL INTEGER. So
          // activeUntilMillisec and autoResumeTimeMillis must always hold a number, and the flags
          // are stored as INTEGER.
          SQLiteInstrumentation.execSQL(connection as Any as SQLiteDatabase, "CREATE TABLE IF NOT EXISTS `subscriptions` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `subscriptionStatusJson` TEXT, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `product` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `willRenew` INTEGER NOT NULL, `activeUntilMillisec` INTEGER NOT NULL, `isGracePeriod` INTEGER NOT NULL, `isAccountHold` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, `autoResumeTimeMillis` INTEGER NOT NULL)")
        } else {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `subscriptionStatusJson` TEXT, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `product` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `willRenew` INTEGER NOT NULL, `activeUntilMillisec` INTEGER NOT NULL, `isGracePeriod` INTEGER NOT NULL, `isAccountHold` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, `autoResumeTimeMillis` INTEGER NOT NULL)")
        }
        // room_master_table and its single hash row let the next open check the schema; INSERT OR
        // REPLACE keeps one row on repeated runs.
        if((connection as Any) is SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(connection as Any as SQLiteDatabase, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        } else {
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        }
        if((connection as Any) is SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(connection as Any as SQLiteDatabase, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ef04691a907ff1b56f553e8094df247')")
        } else {
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ef04691a907ff1b56f553e8094df247')")
        }
      }

      // Drops only the subscriptions table, leaving room_master_table in place, and then informs
      // each callback of the destructive migration.
      override fun dropAllTables(connection: SupportSQLiteDatabase) {
        if((connection as Any) is SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(connection as Any as SQLiteDatabase, "DROP TABLE IF EXISTS `subscriptions`")
        } else {
        connection.execSQL("DROP TABLE IF EXISTS `subscriptions`")
        }
        // mCallbacks can be null, in which case no callback is notified.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onDestructiveMigration(connection)
          }
        }
      }

      // Forwards creation to callbacks after createAllTables has already built the schema.
      public override fun onCreate(connection: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks) {
            _i.onCreate(connection)
          }
        }
      }

      // The connection is stored and the invalidation tracker initialised before callbacks run, so
      // their onOpen finds the database ready.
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

      // Removes FTS sync triggers ahead of a migration; no FTS table is declared here.
      public override fun onPreMigrate(connection: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SupportSQLiteDatabase) {
      }

      // Compares an expected TableInfo with TableInfo.read of the live table; any difference in a
      // column's type, nullability, key position or default makes this return false with both
      // descriptions.
      public override fun onValidateSchema(connection: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // Capacity 15 matches the fifteen columns listed below and in the CREATE TABLE.
        val _columnsSubscriptions: MutableMap<String, TableInfo.Column> = HashMap(15)
        // Arguments are name, type, NOT NULL flag, primary-key position, default and origin;
        // primaryKey alone has position 1, and e.g. subscriptionStatusJson is TEXT, nullable,
        // position 0.
        _columnsSubscriptions.put("primaryKey", TableInfo.Column("primaryKey", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("subscriptionStatusJson",
            TableInfo.Column("subscriptionStatusJson", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("subAlreadyOwned", TableInfo.Column("subAlreadyOwned", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("isLocalPurchase", TableInfo.Column("isLocalPurchase", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("product", TableInfo.Column("product", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("purchaseToken", TableInfo.Column("purchaseToken", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("isEntitlementActive",
            TableInfo.Column("isEntitlementActive", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("willRenew", TableInfo.Column("willRenew", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // activeUntilMillisec is declared NOT NULL INTEGER here as in CREATE TABLE; changing one
        // without the other makes every open fail validation.
        _columnsSubscriptions.put("activeUntilMillisec",
            TableInfo.Column("activeUntilMillisec", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("isGracePeriod", TableInfo.Column("isGracePeriod", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("isAccountHold", TableInfo.Column("isAccountHold", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("isPaused", TableInfo.Column("isPaused", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("isAcknowledged", TableInfo.Column("isAcknowledged", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscriptions.put("autoResumeTimeMillis",
            TableInfo.Column("autoResumeTimeMillis", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The expected table has no foreign keys and no indices.
        val _foreignKeysSubscriptions: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSubscriptions: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoSubscriptions: TableInfo = TableInfo("subscriptions", _columnsSubscriptions,
            _foreignKeysSubscriptions, _indicesSubscriptions)
        val _existingSubscriptions: TableInfo =
            TableInfo.read(connection, "subscriptions")
        // The failure text names the entity class and lists the expected table before the found
        // one, so the differing column can be read off directly.
        if (!_infoSubscriptions.equals(_existingSubscriptions)) {
          return RoomOpenHelper.ValidationResult(false,
              """
              |subscriptions(tv.accedo.elevate.data.local.room.model.SubscriptionStatus).
              | Expected:
              |""".trimMargin() + _infoSubscriptions + """
              |
              | Found:
              |""".trimMargin() + _existingSubscriptions)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "1ef04691a907ff1b56f553e8094df247", "61d99904e24896456ebec5a6ac66773a")
    // The file name comes from config.name, and the callback is the RoomOpenHelper built above.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * Observers are notified only about the subscriptions table; there are no shadow tables or views
   * to map.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscriptions")
  }

  /**
   * Refuses to run on the main thread; the DELETE runs in a transaction that is marked successful
   * only if the DELETE does not throw.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      super.beginTransaction()
      if ((_db as Any) is SQLiteDatabase) {
        SQLiteInstrumentation.execSQL(_db as Any as SQLiteDatabase, "DELETE FROM `subscriptions`")
      } else _db.execSQL("DELETE FROM `subscriptions`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The finally block always ends the transaction first, then runs a full WAL checkpoint so
      // the emptied table is written back to the main database file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM is not allowed inside a transaction, so it runs only when no enclosing transaction
      // remains open.
      if (!_db.inTransaction()) {
        if ((_db as Any) is SQLiteDatabase) {
          SQLiteInstrumentation.execSQL(_db as Any as SQLiteDatabase, "VACUUM")
        } else _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Registers the converter classes that SubscriptionStatusDao_Impl reports under the DAO
   * interface, so Room can check they were provided.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(SubscriptionStatusDao::class.java,
        SubscriptionStatusDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * At version 1 there are no auto-migration specs, so an empty set is returned.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * Ignores the specs it is given and returns no migrations, so any later schema version needs
       * migrations supplied another way.
       */
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Returns the shared DAO, creating it on the first call.
   */
  public override fun subscriptionStatusDao(): SubscriptionStatusDao = _subscriptionStatusDao.value
}
