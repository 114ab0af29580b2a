/*
 * Persists and observes subscription status records in the `subscriptions` table through Room. The
 * constructor prepares an insert-or-replace adapter binding fifteen entity fields to positional
 * parameters and a reusable delete-all statement. `insertAll` and `deleteAll` run as suspend-style
 * calls, each inside a single write transaction, so partial writes are rolled back. `getAll`
 * exposes a Flow that reruns the full-table SELECT whenever the table is invalidated, mapping each
 * row back into an entity. Boolean flags are stored as 1/0, the two millisecond timestamps as
 * 64-bit integers, and nullable strings, including the raw JSON status, as SQL NULL.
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

import tv.accedo.elevate.data.local.room.model.SubscriptionStatus;

public final class SubscriptionStatusDao_Impl implements SubscriptionStatusDao {
  /**
   * Shared connection used by the adapter, the delete statement and the observing query.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubscriptionStatus> __insertionAdapterOfSubscriptionStatus;

  /**
   * Single compiled DELETE reused across calls; callers must release what they acquire.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubscriptionStatusDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionStatus = new EntityInsertionAdapter<SubscriptionStatus>(__db) {
      // Parameter order here must match the bind indices below; nullif stores a primary key of 0
      // as NULL, e.g. key 0 binds NULL while key 12 binds 12 and, under OR REPLACE, overwrites any
      // row already holding 12.
      private static final String QUERY = "INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`userId`,`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`product`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isGracePeriod`,`isAccountHold`,`isPaused`,`isAcknowledged`,`autoResumeTimeMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

      @Override
      public String createQuery() {
        return QUERY;
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final SubscriptionStatus value) {
        statement.bindLong(1, value.getPrimaryKey());
        if (value.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUserId());
        }
        // The JSON payload is stored verbatim as text; it is not parsed here, and null stays NULL.
        if (value.getSubscriptionStatusJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSubscriptionStatusJson());
        }
        final int _tmp;
        // Each flag maps true to 1 and false to 0; on read any non-zero value counts as true.
        _tmp = value.getSubAlreadyOwned() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLocalPurchase() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        if (value.getProduct() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getProduct());
        }
        if (value.getPurchaseToken() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getPurchaseToken());
        }
        final int _tmp_2;
        _tmp_2 = value.isEntitlementActive() ? 1 : 0;
        statement.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getWillRenew() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        // Stored as a full long so millisecond timestamps keep their range; `getAll` reads it with
        // getLong.
        statement.bindLong(10, value.getActiveUntilMillisec());
        final int _tmp_4;
        _tmp_4 = value.isGracePeriod() ? 1 : 0;
        statement.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAccountHold() ? 1 : 0;
        statement.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isPaused() ? 1 : 0;
        statement.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isAcknowledged() ? 1 : 0;
        statement.bindLong(14, _tmp_7);
        // Also a long; unlike the primary key, which is narrowed to int on read, both time fields
        // round-trip without loss.
        statement.bindLong(15, value.getAutoResumeTimeMillis());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscriptions";
        return _query;
      }
    };
  }

  @Override
  public Object insertAll(final List<SubscriptionStatus> subscriptions,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, (Callable<Unit>)() -> {
      // Wrapping the batch in one transaction makes the list all-or-nothing and writes it in a
      // single commit.
      __db.beginTransaction();
      try {
        __insertionAdapterOfSubscriptionStatus.insert(subscriptions);
        // Marked only after every row is inserted; an exception skips this, so endTransaction
        // rolls the batch back.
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
      // Taken before the transaction so the outer finally always returns it, even if
      // beginTransaction or the delete fails.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      try {
        __db.beginTransaction();
        try {
          // Removes every subscription row for all users; the returned row count is ignored.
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
  public Flow<List<SubscriptionStatus>> getAll() {
    // Reads the whole table, unfiltered, on every emission.
    final String _sql = "SELECT * FROM subscriptions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing the table name lets Room rerun `call` after any write to `subscriptions`, so
    // insertAll or deleteAll trigger a new list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"subscriptions"}, new Callable<List<SubscriptionStatus>>() {
      @Override
      public List<SubscriptionStatus> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are resolved by name each run; an absent column throws rather than
          // shifting every later field.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfSubscriptionStatusJson = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionStatusJson");
          final int _cursorIndexOfSubAlreadyOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "subAlreadyOwned");
          final int _cursorIndexOfIsLocalPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocalPurchase");
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
          final int _cursorIndexOfIsEntitlementActive = CursorUtil.getColumnIndexOrThrow(_cursor, "isEntitlementActive");
          final int _cursorIndexOfWillRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "willRenew");
          final int _cursorIndexOfActiveUntilMillisec = CursorUtil.getColumnIndexOrThrow(_cursor, "activeUntilMillisec");
          final int _cursorIndexOfIsGracePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "isGracePeriod");
          final int _cursorIndexOfIsAccountHold = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccountHold");
          final int _cursorIndexOfIsPaused = CursorUtil.getColumnIndexOrThrow(_cursor, "isPaused");
          final int _cursorIndexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcknowledged");
          final int _cursorIndexOfAutoResumeTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "autoResumeTimeMillis");
          // Presized to the row count so the list does not grow while filling.
          final List<SubscriptionStatus> _result = new ArrayList<SubscriptionStatus>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SubscriptionStatus _item;
            final int _tmpPrimaryKey;
            // The primary key is read back as int even though it is bound as long.
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpSubscriptionStatusJson;
            // NULL JSON becomes Java null, so consumers must handle a missing payload.
            if (_cursor.isNull(_cursorIndexOfSubscriptionStatusJson)) {
              _tmpSubscriptionStatusJson = null;
            } else {
              _tmpSubscriptionStatusJson = _cursor.getString(_cursorIndexOfSubscriptionStatusJson);
            }
            final boolean _tmpSubAlreadyOwned;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSubAlreadyOwned);
            _tmpSubAlreadyOwned = _tmp != 0;
            final boolean _tmpIsLocalPurchase;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocalPurchase);
            _tmpIsLocalPurchase = _tmp_1 != 0;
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
            final boolean _tmpWillRenew;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfWillRenew);
            _tmpWillRenew = _tmp_3 != 0;
            final long _tmpActiveUntilMillisec;
            // getLong keeps millisecond values beyond the int range intact.
            _tmpActiveUntilMillisec = _cursor.getLong(_cursorIndexOfActiveUntilMillisec);
            final boolean _tmpIsGracePeriod;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsGracePeriod);
            _tmpIsGracePeriod = _tmp_4 != 0;
            final boolean _tmpIsAccountHold;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAccountHold);
            _tmpIsAccountHold = _tmp_5 != 0;
            final boolean _tmpIsPaused;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsPaused);
            _tmpIsPaused = _tmp_6 != 0;
            final boolean _tmpIsAcknowledged;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsAcknowledged);
            _tmpIsAcknowledged = _tmp_7 != 0;
            final long _tmpAutoResumeTimeMillis;
            // Read as long to match how it was bound; a value stored as 0 comes back as 0.
            _tmpAutoResumeTimeMillis = _cursor.getLong(_cursorIndexOfAutoResumeTimeMillis);
            // Constructor arguments follow the same fifteen-column order as the insert query.
            _item = new SubscriptionStatus(_tmpPrimaryKey,_tmpUserId,_tmpSubscriptionStatusJson,_tmpSubAlreadyOwned,_tmpIsLocalPurchase,_tmpProduct,_tmpPurchaseToken,_tmpIsEntitlementActive,_tmpWillRenew,_tmpActiveUntilMillisec,_tmpIsGracePeriod,_tmpIsAccountHold,_tmpIsPaused,_tmpIsAcknowledged,_tmpAutoResumeTimeMillis);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a mapping failure does not leave the cursor open.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the query acquired once in `getAll`; it must outlive every rerun of `call`, so
        // it is freed only when this callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Every column maps to a primitive or string, so the list of converters is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
