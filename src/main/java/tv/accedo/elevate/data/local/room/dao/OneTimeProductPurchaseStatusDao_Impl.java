/*
 * Stores and reads one-time product purchase records in the `oneTimeProductPurchases` table
 * through Room. The constructor builds two pieces that are reused on every call: an
 * insert-or-replace adapter that maps each entity field to a positional parameter, and a shared
 * delete-all statement. `insertAll` and `deleteAll` are suspend-style calls that each run inside
 * one write transaction. `getAll` returns a Flow that re-runs the SELECT whenever Room reports the
 * table changed, rebuilding every entity from the cursor column by column. Booleans are stored as
 * 1/0 integers, and nullable strings are stored as SQL NULL.
 */
package tv.accedo.elevate.data.local.room.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.sqlite.db.SupportSQLiteStatement;

import tv.accedo.elevate.data.local.room.model.OneTimeProductPurchaseStatus;

public final class OneTimeProductPurchaseStatusDao_Impl implements OneTimeProductPurchaseStatusDao {
  /**
   * Database shared by the insert adapter, the delete statement and the query flow; every
   * operation here runs through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OneTimeProductPurchaseStatus> __insertionAdapterOfOneTimeProductPurchaseStatus;

  /**
   * Compiled once and reused; each `acquire` must be paired with a `release`, which `deleteAll`
   * does in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OneTimeProductPurchaseStatusDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOneTimeProductPurchaseStatus = new EntityInsertionAdapter<OneTimeProductPurchaseStatus>(__db) {
      // OR REPLACE makes a row that clashes on a key overwrite the old one instead of failing;
      // nullif turns a primary key of 0 into NULL, e.g. key 0 is bound as NULL while key 5 stays 5
      // and replaces any existing row 5.
      private static final String QUERY = "INSERT OR REPLACE INTO `oneTimeProductPurchases` (`primaryKey`,`userId`,`isLocalPurchase`,`isAlreadyOwned`,`product`,`purchaseToken`,`isEntitlementActive`,`isAcknowledged`,`isConsumed`,`quantity`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";

      @Override
      public String createQuery() {
        return QUERY;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final OneTimeProductPurchaseStatus value) {
        statement.bindLong(1, value.getPrimaryKey());
        // Null strings must go through bindNull; the non-null branch binds the text itself.
        if (value.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserId());
        }
        final int _tmp;
        // Booleans become 1 or 0 in the column, and `getAll` reads them back as true for any
        // non-zero value.
        _tmp = value.isLocalPurchase() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAlreadyOwned() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (value.getProduct() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getProduct());
        }
        if (value.getPurchaseToken() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getPurchaseToken());
        }
        final int _tmp_2;
        _tmp_2 = value.isEntitlementActive() ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isAcknowledged() ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isConsumed() ? 1 : 0;
        statement.bindLong(9, _tmp_4);
        // Quantity is widened to long for binding and is read back with getInt, so it keeps the
        // int range.
        statement.bindLong(10, value.getQuantity());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM oneTimeProductPurchases";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(
      final List<OneTimeProductPurchaseStatus> oneTimeProducts,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      // One transaction around the whole list means either every row is written or none is; an
      // empty list commits with no rows changed.
      __db.beginTransaction();
      try {
        __insertionAdapterOfOneTimeProductPurchaseStatus.insert(oneTimeProducts);
        // Reached only if every insert succeeded; if one throws, endTransaction without this mark
        // rolls back the earlier rows.
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      // Acquired outside the transaction so the outer finally can return it even when the
      // transaction or delete throws.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      try {
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Flow<List<OneTimeProductPurchaseStatus>> getAll() {
    // No WHERE clause, so every stored purchase is returned regardless of user.
    final String _sql = "SELECT * FROM oneTimeProductPurchases";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the named table and re-runs `call` after each write to it, emitting a fresh
    // list each time.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"oneTimeProductPurchases"}, new Callable<List<OneTimeProductPurchaseStatus>>() {
      @Override
      public List<OneTimeProductPurchaseStatus> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Indices are looked up by name once per run; a missing column throws instead of reading
          // the wrong field.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfIsLocalPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalPurchase");
          final int _cursorIndexOfIsAlreadyOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "isAlreadyOwned");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
          final int _cursorIndexOfIsEntitlementActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isEntitlementActive");
          final int _cursorIndexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcknowledged");
          final int _cursorIndexOfIsConsumed = CursorUtil.getColumnIndexOrThrow(_cursor, "isConsumed");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final List<OneTimeProductPurchaseStatus> _result = new ArrayList<OneTimeProductPurchaseStatus>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OneTimeProductPurchaseStatus _item;
            final int _tmpPrimaryKey;
            // Primary key is read as int, matching the int passed to the entity constructor.
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            final String _tmpUserId;
            // The isNull check keeps NULL columns as Java null rather than whatever getString
            // would give.
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final boolean _tmpIsLocalPurchase;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLocalPurchase);
            _tmpIsLocalPurchase = _tmp != 0;
            final boolean _tmpIsAlreadyOwned;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAlreadyOwned);
            _tmpIsAlreadyOwned = _tmp_1 != 0;
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final String _tmpPurchaseToken;
            if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
              _tmpPurchaseToken = null;
            } else {
              _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
            }
            final boolean _tmpIsEntitlementActive;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsEntitlementActive);
            _tmpIsEntitlementActive = _tmp_2 != 0;
            final boolean _tmpIsAcknowledged;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsAcknowledged);
            _tmpIsAcknowledged = _tmp_3 != 0;
            final boolean _tmpIsConsumed;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsConsumed);
            _tmpIsConsumed = _tmp_4 != 0;
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            _item = new OneTimeProductPurchaseStatus(_tmpPrimaryKey,_tmpUserId,_tmpIsLocalPurchase,_tmpIsAlreadyOwned,_tmpProduct,_tmpPurchaseToken,_tmpIsEntitlementActive,_tmpIsAcknowledged,_tmpIsConsumed,_tmpQuantity);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failure while building entities does not leak the cursor.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query acquired in `getAll` lives as long as this callable, since the flow re-runs
        // it; it is returned only when the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * All mapped columns are primitives or strings, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
