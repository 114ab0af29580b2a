/*
 * Stores and reads media asset rows in the local_asset table for the AssetDao interface, using one
 * shared RoomDatabase and the adapters and statements built once in the constructor. Writes either
 * bulk insert-or-replace a list, upsert a single asset, or delete rows by show or all at once, and
 * each runs as a suspending call inside its own transaction. Reads are either one-shot suspending
 * queries or Flows that Room runs again after every write to local_asset. Every full-row read
 * turns the same 19 columns back into an Asset, with Converters rebuilding the image and rating
 * lists that the writers flattened into strings.
 */
package tv.accedo.elevate.data.local.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import tv.accedo.elevate.data.local.room.Converters;
import tv.accedo.elevate.data.local.room.model.Asset;
import tv.accedo.elevate.domain.model.Image;

public final class AssetDao_Impl implements AssetDao {
  /**
   * The one database every operation here runs against. The constructor binds the adapters and
   * shared statements to it, and every query method passes it to CoroutinesRoom and DBUtil, so all
   * reads and writes share its connection pool and its table invalidation tracking.
   */
  private final RoomDatabase __db;

  /**
   * Backs insertOrUpdateList. Its INSERT OR REPLACE means that when a row clashes with an existing
   * one on a uniqueness constraint, SQLite deletes the old row and inserts the new one. Every
   * column takes the incoming value and nothing from the old row is kept, so a caller that wants
   * to keep a stored favourite flag or watch position must send it back in the Asset.
   */
  private final EntityInsertionAdapter<Asset> __insertionAdapterOfAsset;

  /**
   * The compiled DELETE used by clearEpisodes, created once and shared across calls. Each call
   * acquires it, binds the show id into its single placeholder and releases it when done, so the
   * same compiled statement can serve the next call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearEpisodes;

  /**
   * The compiled DELETE used by deleteAll. It has no placeholders, so a call only acquires,
   * executes and releases it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Backs insertOrUpdate by pairing a plain INSERT with an UPDATE keyed on id. Room's upsert tries
   * the insert first and runs the update only when the insert fails on a unique constraint. An
   * existing row is therefore rewritten in place rather than deleted and re-inserted as
   * insertOrUpdateList does.
   */
  private final EntityUpsertionAdapter<Asset> __upsertionAdapterOfAsset;

  /**
   * Builds the insertion adapter, the two shared deletes and the upsertion adapter up front. Room
   * asks each for its SQL through createQuery when the statement is first acquired, so a typo in
   * these strings shows up on first use, not at construction.
   */
  public AssetDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAsset = new EntityInsertionAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 19 placeholders are matched by position, not by name. bind below
        // fills slot 1 with the first column listed, id, up to slot 19 for parental_ratings.
        // Adding, removing or reordering a column means changing this list, the placeholder count
        // and every bind index together.
        return "INSERT OR REPLACE INTO `local_asset` (`id`,`show_id`,`show_ref_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`timestamp`,`duration`,`publish_date`,`last_updated_date`,`last_watched_at`,`title`,`subtitle`,`images`,`parent_images`,`asset_type`,`is_favorite`,`parental_ratings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Asset entity) {
        // Slots follow the column list above, but several getters differ from their column names.
        // getTotalDuration fills duration, getBookmarkUpdateDate fills last_watched_at,
        // getDescription fills subtitle, getShowImages fills parent_images and getType fills
        // asset_type. The cursor readers further down use the same pairings in reverse.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getShowId());
        statement.bindString(3, entity.getShowRefId());
        statement.bindString(4, entity.getSeasonId());
        statement.bindLong(5, entity.getSeasonNumber());
        statement.bindLong(6, entity.getEpisodeNumber());
        statement.bindLong(7, entity.getWatchedPosition());
        statement.bindLong(8, entity.getTimestamp());
        statement.bindLong(9, entity.getTotalDuration());
        statement.bindLong(10, entity.getPublishDate());
        statement.bindLong(11, entity.getLastUpdatedDate());
        statement.bindLong(12, entity.getBookmarkUpdateDate());
        statement.bindString(13, entity.getTitle());
        statement.bindString(14, entity.getDescription());
        // The image lists and the rating list are flattened to single strings so they fit one
        // column each. The readers rebuild them with toImageList and toStringList, so a change to
        // either direction in Converters must keep the other able to read what it writes,
        // including rows already stored.
        final Converters _converters = Converters.INSTANCE;
        final String _tmp = _converters.fromImageList(entity.getImages());
        statement.bindString(15, _tmp);
        final String _tmp_1 = _converters.fromImageList(entity.getShowImages());
        statement.bindString(16, _tmp_1);
        statement.bindString(17, entity.getType());
        // The boolean is stored as 1 for true and 0 for false. getFavoriteAssets and
        // observeFavorites filter on is_favorite equal to 1, which matches exactly the true values
        // written here.
        final int _tmp_2 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        final String _tmp_3 = _converters.fromStringList(entity.getParentalRatings());
        statement.bindString(19, _tmp_3);
      }
    };
    // clearEpisodes runs this. It has one placeholder, which holds the show id bound at slot 1.
    this.__preparedStmtOfClearEpisodes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_asset WHERE show_id = ?";
        return _query;
      }
    };
    // deleteAll runs this. It has no WHERE clause and so removes every row, favourites and watch
    // progress included.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_asset";
        return _query;
      }
    };
    // The insert half of the upsert deliberately carries no conflict clause. A clash on a unique
    // key must raise a constraint error so that the upsertion adapter can catch it and fall back
    // to the UPDATE defined below. Adding OR REPLACE here would make the update half never run.
    this.__upsertionAdapterOfAsset = new EntityUpsertionAdapter<Asset>(new EntityInsertionAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `local_asset` (`id`,`show_id`,`show_ref_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`timestamp`,`duration`,`publish_date`,`last_updated_date`,`last_watched_at`,`title`,`subtitle`,`images`,`parent_images`,`asset_type`,`is_favorite`,`parental_ratings`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Asset entity) {
        // Same slot layout and same getter-to-column pairings as the binder at the top of the
        // constructor. Any change to the table's columns has to be made in all three binders,
        // which are kept identical line for line.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getShowId());
        statement.bindString(3, entity.getShowRefId());
        statement.bindString(4, entity.getSeasonId());
        statement.bindLong(5, entity.getSeasonNumber());
        statement.bindLong(6, entity.getEpisodeNumber());
        statement.bindLong(7, entity.getWatchedPosition());
        statement.bindLong(8, entity.getTimestamp());
        statement.bindLong(9, entity.getTotalDuration());
        statement.bindLong(10, entity.getPublishDate());
        statement.bindLong(11, entity.getLastUpdatedDate());
        statement.bindLong(12, entity.getBookmarkUpdateDate());
        statement.bindString(13, entity.getTitle());
        statement.bindString(14, entity.getDescription());
        final Converters _converters = Converters.INSTANCE;
        final String _tmp = _converters.fromImageList(entity.getImages());
        statement.bindString(15, _tmp);
        final String _tmp_1 = _converters.fromImageList(entity.getShowImages());
        statement.bindString(16, _tmp_1);
        statement.bindString(17, entity.getType());
        final int _tmp_2 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        final String _tmp_3 = _converters.fromStringList(entity.getParentalRatings());
        statement.bindString(19, _tmp_3);
      }
    }, new EntityDeletionOrUpdateAdapter<Asset>(__db) {
      @Override
      public String createQuery() {
        // The statement sets every column, id included, and matches the row through the WHERE id
        // placeholder. This gives it 20 placeholders in all: 19 for the new values, in the same
        // order as the inserts, and one for the key.
        return "UPDATE `local_asset` SET `id` = ?,`show_id` = ?,`show_ref_id` = ?,`season_id` = ?,`season_number` = ?,`episode_number` = ?,`watched_position` = ?,`timestamp` = ?,`duration` = ?,`publish_date` = ?,`last_updated_date` = ?,`last_watched_at` = ?,`title` = ?,`subtitle` = ?,`images` = ?,`parent_images` = ?,`asset_type` = ?,`is_favorite` = ?,`parental_ratings` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Asset entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getShowId());
        statement.bindString(3, entity.getShowRefId());
        statement.bindString(4, entity.getSeasonId());
        statement.bindLong(5, entity.getSeasonNumber());
        statement.bindLong(6, entity.getEpisodeNumber());
        statement.bindLong(7, entity.getWatchedPosition());
        statement.bindLong(8, entity.getTimestamp());
        statement.bindLong(9, entity.getTotalDuration());
        statement.bindLong(10, entity.getPublishDate());
        statement.bindLong(11, entity.getLastUpdatedDate());
        statement.bindLong(12, entity.getBookmarkUpdateDate());
        statement.bindString(13, entity.getTitle());
        statement.bindString(14, entity.getDescription());
        final Converters _converters = Converters.INSTANCE;
        final String _tmp = _converters.fromImageList(entity.getImages());
        statement.bindString(15, _tmp);
        final String _tmp_1 = _converters.fromImageList(entity.getShowImages());
        statement.bindString(16, _tmp_1);
        statement.bindString(17, entity.getType());
        final int _tmp_2 = entity.isFavorite() ? 1 : 0;
        statement.bindLong(18, _tmp_2);
        final String _tmp_3 = _converters.fromStringList(entity.getParentalRatings());
        statement.bindString(19, _tmp_3);
        // Slot 20 is the WHERE key. Slot 1 writes the same id back into the id column, so the key
        // never changes. For example, an asset with id "a1" becomes SET id = "a1", with the other
        // columns updated, WHERE id = "a1".
        statement.bindString(20, entity.getId());
      }
    });
  }

  /**
   * Writes a whole batch in one transaction, and the true argument makes CoroutinesRoom run it as
   * a transactional write. For example, given three assets where the third insert throws,
   * setTransactionSuccessful is never reached and endTransaction rolls back the first two as well.
   * An empty list runs no inserts and commits an empty transaction.
   */
  @Override
  public Object insertOrUpdateList(final List<Asset> assets,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is opened inside the callable, so it runs on whatever thread
        // CoroutinesRoom uses for the write, and the begin, insert and end steps all happen on
        // that one thread.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAsset.insert(assets);
          // This marks the transaction for commit only after insert returned without throwing.
          // endTransaction in the finally block then commits, or rolls back if this line was
          // skipped.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Writes one asset through the upsertion adapter: a plain insert when no row clashes, otherwise
   * an in-place update keyed on id. The transaction makes the attempted insert and the fallback
   * update one unit, so other readers never see a state between the two.
   */
  @Override
  public Object insertOrUpdate(final Asset asset, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If the insert fails for any reason other than a unique constraint, the error is not
          // caught here. It leaves the callable, the transaction rolls back, and the suspending
          // call fails with it.
          __upsertionAdapterOfAsset.upsert(asset);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Deletes every row whose show_id equals the argument, whatever its asset_type, favourite flag
   * or watch position. A show id that matches no rows deletes nothing and completes normally. Each
   * observing Flow over local_asset then runs its query again.
   */
  @Override
  public Object clearEpisodes(final String showId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction opens. Its single
        // placeholder takes the show id at index 1.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearEpisodes.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, showId);
        // The try blocks are nested so that each cleanup step always runs. The inner finally ends
        // the transaction, committing or rolling back, and the outer finally hands the statement
        // back even when beginTransaction or the delete throws.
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
          __preparedStmtOfClearEpisodes.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Empties local_asset inside a transaction. Every Flow in this class observes that table, so
   * each one then emits an empty list, or null for observeWatchedMovie and observeFavorite.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This needs no binding because the DELETE has no placeholders. Acquire and release still
        // pair through the outer finally, as in clearEpisodes.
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
      }
    }, $completion);
  }

  /**
   * A one-shot read of at most one Asset matched on both id and asset_type. The false argument
   * runs it without a transaction, and the CancellationSignal passed in lets CoroutinesRoom cancel
   * the running query if the calling coroutine is cancelled.
   */
  @Override
  public Object getMovie(final String contentId, final String type,
      final Continuation<? super Asset> $completion) {
    final String _sql = "SELECT * FROM local_asset WHERE id=? AND asset_type=?";
    // This acquires a query holding two argument slots and binds them in order: contentId at 1 for
    // id and type at 2 for asset_type. The query is released in the callable's finally block,
    // because it serves only this single execution.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindString(_argIndex, type);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Asset>() {
      @Override
      public Asset call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per query, not hard-coded. A column name
          // missing from the result makes getColumnIndexOrThrow throw, so a schema rename that is
          // not mirrored in these strings fails at read time, not at compile time.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfShowRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_ref_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfParentalRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_ratings");
          final Asset _result;
          // Only the first row the cursor yields is mapped; any further rows are ignored. When
          // nothing matches, the result is null, so a caller asking for id "m1" with a type that
          // row does not have gets null even though a row with id "m1" exists.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpShowId;
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            final String _tmpShowRefId;
            _tmpShowRefId = _cursor.getString(_cursorIndexOfShowRefId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final int _tmpSeasonNumber;
            // The season and episode numbers are read as 32-bit ints, while the watched position,
            // timestamp, duration and the three date columns are read as longs. This matches the
            // field types of the Asset constructor that receives them.
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpPublishDate;
            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            final long _tmpLastUpdatedDate;
            _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Image> _tmpImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImages);
            final Converters _converters = Converters.INSTANCE;
            // This rebuilds the image list from the string that fromImageList wrote. The show
            // images, read next, go through the same converter instance.
            _tmpImages = _converters.toImageList(_tmp);
            final List<Image> _tmpShowImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfShowImages);
            _tmpShowImages = _converters.toImageList(_tmp_1);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            // Any nonzero stored value counts as a favourite. For example, 1 and 2 both become
            // true here, while the SQL filters on is_favorite equal to 1 would match only the 1.
            _tmpIsFavorite = _tmp_2 != 0;
            final List<String> _tmpParentalRatings;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfParentalRatings);
            _tmpParentalRatings = _converters.toStringList(_tmp_3);
            // The constructor takes its arguments by position, in the same order as the table's
            // columns. Reordering Asset's constructor parameters without reordering this call
            // would silently put values into the wrong fields wherever the types happen to match.
            _result = new Asset(_tmpId,_tmpShowId,_tmpShowRefId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTimestamp,_tmpTotalDuration,_tmpPublishDate,_tmpLastUpdatedDate,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpShowImages,_tmpType,_tmpIsFavorite,_tmpParentalRatings);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Runs the same SQL and the same row mapping as getMovie. Which rows it finds depends only on
   * the type the caller passes, since both methods leave it to the caller to supply asset_type.
   */
  @Override
  public Object getEpisode(final String contentId, final String type,
      final Continuation<? super Asset> $completion) {
    final String _sql = "SELECT * FROM local_asset WHERE id=? AND asset_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindString(_argIndex, type);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Asset>() {
      @Override
      public Asset call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfShowRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_ref_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfParentalRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_ratings");
          final Asset _result;
          // The single-row rule is the same as in getMovie: only the first match becomes the
          // result, and no match returns null instead of throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpShowId;
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            final String _tmpShowRefId;
            _tmpShowRefId = _cursor.getString(_cursorIndexOfShowRefId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpPublishDate;
            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            final long _tmpLastUpdatedDate;
            _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Image> _tmpImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImages);
            final Converters _converters = Converters.INSTANCE;
            _tmpImages = _converters.toImageList(_tmp);
            final List<Image> _tmpShowImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfShowImages);
            _tmpShowImages = _converters.toImageList(_tmp_1);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final List<String> _tmpParentalRatings;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfParentalRatings);
            _tmpParentalRatings = _converters.toStringList(_tmp_3);
            _result = new Asset(_tmpId,_tmpShowId,_tmpShowRefId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTimestamp,_tmpTotalDuration,_tmpPublishDate,_tmpLastUpdatedDate,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpShowImages,_tmpType,_tmpIsFavorite,_tmpParentalRatings);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * A one-shot snapshot of every row with is_favorite equal to 1. Unlike observeFavorites, it
   * keeps rows whose asset_type is static, so the two can return different lists for the same
   * table contents.
   */
  @Override
  public Object getFavoriteAssets(final Continuation<? super List<Asset>> $completion) {
    final String _sql = "SELECT * FROM local_asset WHERE is_favorite=1";
    // The query has no argument slots, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Asset>>() {
      @Override
      public List<Asset> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfShowRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_ref_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfParentalRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_ratings");
          // The list is sized up front to the cursor's row count. When there are no favourites the
          // method returns an empty list, never null.
          final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. The SQL
          // has no ORDER BY, so the order of the list is whatever SQLite returns and should not be
          // relied on.
          while (_cursor.moveToNext()) {
            final Asset _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpShowId;
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            final String _tmpShowRefId;
            _tmpShowRefId = _cursor.getString(_cursorIndexOfShowRefId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpPublishDate;
            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            final long _tmpLastUpdatedDate;
            _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Image> _tmpImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImages);
            final Converters _converters = Converters.INSTANCE;
            _tmpImages = _converters.toImageList(_tmp);
            final List<Image> _tmpShowImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfShowImages);
            _tmpShowImages = _converters.toImageList(_tmp_1);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final List<String> _tmpParentalRatings;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfParentalRatings);
            _tmpParentalRatings = _converters.toStringList(_tmp_3);
            _item = new Asset(_tmpId,_tmpShowId,_tmpShowRefId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTimestamp,_tmpTotalDuration,_tmpPublishDate,_tmpLastUpdatedDate,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpShowImages,_tmpType,_tmpIsFavorite,_tmpParentalRatings);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Filters only on show_id and asset_type; no condition on watched_position is applied. Rows with
   * a position of 0 are therefore included, unlike in observeWatchedEpisodesByShow, which keeps
   * only positions above 0.
   */
  @Override
  public Object getWatchedEpisodes(final String showId, final String type,
      final Continuation<? super List<Asset>> $completion) {
    final String _sql = "SELECT * FROM local_asset WHERE show_id=? AND asset_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // showId fills slot 1 and type fills slot 2, matching the order of the placeholders in the SQL
    // above.
    _statement.bindString(_argIndex, showId);
    _argIndex = 2;
    _statement.bindString(_argIndex, type);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Asset>>() {
      @Override
      public List<Asset> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfShowRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_ref_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfParentalRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_ratings");
          // The list is built row by row with no ORDER BY, so callers that need episode or season
          // order must sort it themselves.
          final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Asset _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpShowId;
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            final String _tmpShowRefId;
            _tmpShowRefId = _cursor.getString(_cursorIndexOfShowRefId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpPublishDate;
            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            final long _tmpLastUpdatedDate;
            _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Image> _tmpImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImages);
            final Converters _converters = Converters.INSTANCE;
            _tmpImages = _converters.toImageList(_tmp);
            final List<Image> _tmpShowImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfShowImages);
            _tmpShowImages = _converters.toImageList(_tmp_1);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final List<String> _tmpParentalRatings;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfParentalRatings);
            _tmpParentalRatings = _converters.toStringList(_tmp_3);
            _item = new Asset(_tmpId,_tmpShowId,_tmpShowRefId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTimestamp,_tmpTotalDuration,_tmpPublishDate,_tmpLastUpdatedDate,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpShowImages,_tmpType,_tmpIsFavorite,_tmpParentalRatings);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns a Flow that runs the query once when collected and again after every committed write
   * to local_asset. It keeps rows of the given show with watched_position above 0, newest
   * last_watched_at first. For example, positions 0, 120 and 300 with last_watched_at 5, 9 and 7
   * yield only the 300 row, then the 120 row.
   */
  @Override
  public Flow<List<Asset>> observeWatchedEpisodesByShow(final String showId) {
    final String _sql = "SELECT * FROM local_asset WHERE show_id=? AND watched_position > 0 ORDER BY last_watched_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, showId);
    // The table array tells Room which invalidations trigger a rerun. A write to local_asset, even
    // one to an unrelated show, makes the Flow query again, and it emits the new list regardless
    // of whether the list changed.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"local_asset"}, new Callable<List<Asset>>() {
      @Override
      public List<Asset> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfShowRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_ref_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfParentalRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_ratings");
          final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Asset _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpShowId;
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            final String _tmpShowRefId;
            _tmpShowRefId = _cursor.getString(_cursorIndexOfShowRefId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpPublishDate;
            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            final long _tmpLastUpdatedDate;
            _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Image> _tmpImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImages);
            final Converters _converters = Converters.INSTANCE;
            _tmpImages = _converters.toImageList(_tmp);
            final List<Image> _tmpShowImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfShowImages);
            _tmpShowImages = _converters.toImageList(_tmp_1);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final List<String> _tmpParentalRatings;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfParentalRatings);
            _tmpParentalRatings = _converters.toStringList(_tmp_3);
            _item = new Asset(_tmpId,_tmpShowId,_tmpShowRefId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTimestamp,_tmpTotalDuration,_tmpPublishDate,_tmpLastUpdatedDate,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpShowImages,_tmpType,_tmpIsFavorite,_tmpParentalRatings);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The bound statement must stay open because
          // the same one is executed again on the next invalidation.
          _cursor.close();
        }
      }

      // The statement is released from finalize instead of after each run, tying its lifetime to
      // the callable that the Flow holds. Releasing it earlier would leave later reruns with a
      // statement handed back to Room's pool.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A Flow of the row with the given id, matched on id alone with no asset_type or
   * watched_position condition. An unwatched or episode row with that id is therefore emitted too.
   * It runs again after every write to local_asset.
   */
  @Override
  public Flow<Asset> observeWatchedMovie(final String contentId) {
    final String _sql = "SELECT * FROM local_asset WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, contentId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"local_asset"}, new Callable<Asset>() {
      @Override
      public Asset call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfShowRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_ref_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfParentalRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_ratings");
          final Asset _result;
          // As in getMovie, only the first matching row is mapped, and any further rows are
          // ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpShowId;
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            final String _tmpShowRefId;
            _tmpShowRefId = _cursor.getString(_cursorIndexOfShowRefId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpPublishDate;
            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            final long _tmpLastUpdatedDate;
            _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Image> _tmpImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImages);
            final Converters _converters = Converters.INSTANCE;
            _tmpImages = _converters.toImageList(_tmp);
            final List<Image> _tmpShowImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfShowImages);
            _tmpShowImages = _converters.toImageList(_tmp_1);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final List<String> _tmpParentalRatings;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfParentalRatings);
            _tmpParentalRatings = _converters.toStringList(_tmp_3);
            _result = new Asset(_tmpId,_tmpShowId,_tmpShowRefId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTimestamp,_tmpTotalDuration,_tmpPublishDate,_tmpLastUpdatedDate,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpShowImages,_tmpType,_tmpIsFavorite,_tmpParentalRatings);
          } else {
            // The Flow emits null while no row exists, for example after deleteAll or before the
            // asset's first insert. Collectors must accept null emissions.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * A Flow over all shows and types of every row with watched_position above 0, sorted by
   * last_watched_at descending. Rows with equal last_watched_at values have no defined order
   * between them. The query has no arguments, so nothing is bound.
   */
  @Override
  public Flow<List<Asset>> observeLatestWatchedItems() {
    final String _sql = "SELECT * FROM local_asset WHERE watched_position > 0 ORDER BY last_watched_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"local_asset"}, new Callable<List<Asset>>() {
      @Override
      public List<Asset> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfShowRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_ref_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfParentalRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_ratings");
          // An empty list is emitted when nothing has been watched, including right after
          // deleteAll.
          final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Asset _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpShowId;
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            final String _tmpShowRefId;
            _tmpShowRefId = _cursor.getString(_cursorIndexOfShowRefId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpPublishDate;
            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            final long _tmpLastUpdatedDate;
            _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Image> _tmpImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImages);
            final Converters _converters = Converters.INSTANCE;
            _tmpImages = _converters.toImageList(_tmp);
            final List<Image> _tmpShowImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfShowImages);
            _tmpShowImages = _converters.toImageList(_tmp_1);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final List<String> _tmpParentalRatings;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfParentalRatings);
            _tmpParentalRatings = _converters.toStringList(_tmp_3);
            _item = new Asset(_tmpId,_tmpShowId,_tmpShowRefId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTimestamp,_tmpTotalDuration,_tmpPublishDate,_tmpLastUpdatedDate,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpShowImages,_tmpType,_tmpIsFavorite,_tmpParentalRatings);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Every favourite except the static entries, re-emitted on every change to local_asset.
   */
  @Override
  public Flow<List<Asset>> observeFavorites() {
    // A row whose asset_type were NULL would also be left out, because comparing NULL with
    // 'static' gives NULL rather than true. Like getFavoriteAssets, the filter matches is_favorite
    // equal to exactly 1.
    final String _sql = "SELECT * FROM local_asset WHERE is_favorite = 1 AND asset_type != 'static'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"local_asset"}, new Callable<List<Asset>>() {
      @Override
      public List<Asset> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfShowRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_ref_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfLastUpdatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_date");
          final int _cursorIndexOfBookmarkUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_watched_at");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
          final int _cursorIndexOfParentalRatings = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_ratings");
          final List<Asset> _result = new ArrayList<Asset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Asset _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpShowId;
            _tmpShowId = _cursor.getString(_cursorIndexOfShowId);
            final String _tmpShowRefId;
            _tmpShowRefId = _cursor.getString(_cursorIndexOfShowRefId);
            final String _tmpSeasonId;
            _tmpSeasonId = _cursor.getString(_cursorIndexOfSeasonId);
            final int _tmpSeasonNumber;
            _tmpSeasonNumber = _cursor.getInt(_cursorIndexOfSeasonNumber);
            final int _tmpEpisodeNumber;
            _tmpEpisodeNumber = _cursor.getInt(_cursorIndexOfEpisodeNumber);
            final long _tmpWatchedPosition;
            _tmpWatchedPosition = _cursor.getLong(_cursorIndexOfWatchedPosition);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpPublishDate;
            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            final long _tmpLastUpdatedDate;
            _tmpLastUpdatedDate = _cursor.getLong(_cursorIndexOfLastUpdatedDate);
            final long _tmpBookmarkUpdateDate;
            _tmpBookmarkUpdateDate = _cursor.getLong(_cursorIndexOfBookmarkUpdateDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Image> _tmpImages;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfImages);
            final Converters _converters = Converters.INSTANCE;
            _tmpImages = _converters.toImageList(_tmp);
            final List<Image> _tmpShowImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfShowImages);
            _tmpShowImages = _converters.toImageList(_tmp_1);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final boolean _tmpIsFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp_2 != 0;
            final List<String> _tmpParentalRatings;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfParentalRatings);
            _tmpParentalRatings = _converters.toStringList(_tmp_3);
            _item = new Asset(_tmpId,_tmpShowId,_tmpShowRefId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTimestamp,_tmpTotalDuration,_tmpPublishDate,_tmpLastUpdatedDate,_tmpBookmarkUpdateDate,_tmpTitle,_tmpDescription,_tmpImages,_tmpShowImages,_tmpType,_tmpIsFavorite,_tmpParentalRatings);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement is released when the callable is finalized, which is the same lifetime
        // rule as the other Flows in this class.
        _statement.release();
      }
    });
  }

  /**
   * A Flow of one nullable Boolean for the given id. It selects only the is_favorite column, so
   * column 0 of the cursor is that value and no name lookup is needed.
   */
  @Override
  public Flow<Boolean> observeFavorite(final String contentId) {
    final String _sql = "SELECT is_favorite FROM local_asset WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, contentId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"local_asset"}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final Boolean _result;
          // There are three outcomes. With no row for the id, the result is null. With a row whose
          // is_favorite is NULL, the result is also null. Otherwise any nonzero value is true and
          // 0 is false, so a stored 2 reports true.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // isNull is checked before getInt because getInt would return 0 for a NULL column,
            // which would make a missing flag look like false.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = _tmp != 0;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because no converter instance has to be supplied to the database
   * builder; this class reaches Converters directly through its INSTANCE singleton.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
