/*
 * Stores download records in the local_download_asset table of a Room database and reads them
 * back. The constructor prepares an upsert adapter (an INSERT paired with a full-row UPDATE keyed
 * on id) and two reusable statements, one for progress updates and one for deletes. Each write
 * method hands a Callable to CoroutinesRoom.execute, which runs it inside a transaction and
 * resumes the given continuation when it finishes. Both readers map rows to DownloadAsset objects
 * with the same column-by-column conversion: one returns a Flow that re-runs the query whenever
 * the table changes, the other returns a single snapshot. DownloadState is stored as text through
 * two private switch helpers, and these must stay in step with each other.
 */
package tv.accedo.elevate.data.local.room.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import kotlin.Unit;

import tv.accedo.elevate.data.local.room.Converters;
import tv.accedo.elevate.data.local.room.model.DownloadAsset;
import tv.accedo.elevate.domain.model.Image;
import tv.accedo.elevate.domain.model.download.DownloadState;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Holds the database and three pieces of prepared SQL for the life of the instance; they are built
 * once in the constructor and reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadAssetDao_Impl implements DownloadAssetDao {
  // The database every method runs against; it also supplies the transactions and the table
  // observation that the Flow reader relies on.
  private final RoomDatabase __db;

  // On upsert, the adapter tries the INSERT first and runs the UPDATE instead when the insert
  // fails on the row's unique key, so one call covers both new and existing ids.
  private final EntityUpsertionAdapter<DownloadAsset> __upsertionAdapterOfDownloadAsset;

  // A SharedSQLiteStatement hands out one compiled statement at a time, so every acquire must be
  // paired with a release once the caller is done with it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadProgress;

  // Reusable DELETE keyed on id, following the same acquire and release rule as the progress
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAsset;

  public DownloadAssetDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__upsertionAdapterOfDownloadAsset = new EntityUpsertionAdapter<DownloadAsset>(new EntityInsertionAdapter<DownloadAsset>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices 1 to 20 below, and the names differ from
        // the getters in places: subtitle is filled from getDescription, duration from
        // getTotalDuration, and parent_images from getShowImages.
        return "INSERT INTO `local_download_asset` (`id`,`show_id`,`show_ref_id`,`season_id`,`season_number`,`episode_number`,`watched_position`,`timestamp`,`for_kids`,`duration`,`publish_date`,`title`,`show_title`,`subtitle`,`images`,`parent_images`,`asset_type`,`download_progress`,`download_state`,`download_bytes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @Nullable final DownloadAsset entity) {
        // String fields are bound with bindString and no null branch, so each of these getters is
        // expected to return a non-null value.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getShowId());
        statement.bindString(3, entity.getShowRefId());
        statement.bindString(4, entity.getSeasonId());
        statement.bindLong(5, entity.getSeasonNumber());
        statement.bindLong(6, entity.getEpisodeNumber());
        statement.bindLong(7, entity.getWatchedPosition());
        statement.bindLong(8, entity.getTimestamp());
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers treat any
        // nonzero value as true.
        final int _tmp = entity.getForKids() ? 1 : 0;
        statement.bindLong(9, _tmp);
        statement.bindLong(10, entity.getTotalDuration());
        statement.bindLong(11, entity.getPublishDate());
        statement.bindString(12, entity.getTitle());
        statement.bindString(13, entity.getShowTitle());
        statement.bindString(14, entity.getDescription());
        // Each image list is flattened into a single string by Converters; the read path uses
        // toImageList, so the two conversions must round-trip.
        final String _tmp_1 = Converters.INSTANCE.fromImageList(entity.getImages());
        statement.bindString(15, _tmp_1);
        final String _tmp_2 = Converters.INSTANCE.fromImageList(entity.getShowImages());
        statement.bindString(16, _tmp_2);
        statement.bindString(17, entity.getType());
        // The float progress is widened to a double for binding, and the readers narrow it back
        // with getFloat.
        statement.bindDouble(18, entity.getDownloadProgress());
        // The state is stored as the constant's name; if the helper switch has no case for a value
        // it throws here, and the whole upsert is aborted.
        statement.bindString(19, __DownloadState_enumToString(entity.getDownloadState()));
        statement.bindLong(20, entity.getDownloadBytes());
      }
    }, new EntityDeletionOrUpdateAdapter<DownloadAsset>(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Every one of the 20 columns is rewritten, id included, and the row is matched through
        // the extra 21st parameter.
        return "UPDATE `local_download_asset` SET `id` = ?,`show_id` = ?,`show_ref_id` = ?,`season_id` = ?,`season_number` = ?,`episode_number` = ?,`watched_position` = ?,`timestamp` = ?,`for_kids` = ?,`duration` = ?,`publish_date` = ?,`title` = ?,`show_title` = ?,`subtitle` = ?,`images` = ?,`parent_images` = ?,`asset_type` = ?,`download_progress` = ?,`download_state` = ?,`download_bytes` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @Nullable final DownloadAsset entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getShowId());
        statement.bindString(3, entity.getShowRefId());
        statement.bindString(4, entity.getSeasonId());
        statement.bindLong(5, entity.getSeasonNumber());
        statement.bindLong(6, entity.getEpisodeNumber());
        statement.bindLong(7, entity.getWatchedPosition());
        statement.bindLong(8, entity.getTimestamp());
        final int _tmp = entity.getForKids() ? 1 : 0;
        statement.bindLong(9, _tmp);
        statement.bindLong(10, entity.getTotalDuration());
        statement.bindLong(11, entity.getPublishDate());
        statement.bindString(12, entity.getTitle());
        statement.bindString(13, entity.getShowTitle());
        statement.bindString(14, entity.getDescription());
        final String _tmp_1 = Converters.INSTANCE.fromImageList(entity.getImages());
        statement.bindString(15, _tmp_1);
        final String _tmp_2 = Converters.INSTANCE.fromImageList(entity.getShowImages());
        statement.bindString(16, _tmp_2);
        statement.bindString(17, entity.getType());
        statement.bindDouble(18, entity.getDownloadProgress());
        statement.bindString(19, __DownloadState_enumToString(entity.getDownloadState()));
        statement.bindLong(20, entity.getDownloadBytes());
        // Index 21 is the WHERE id, bound to the same value as index 1, so the row's key never
        // changes during an update.
        statement.bindString(21, entity.getId());
      }
    });
    this.__preparedStmtOfUpdateDownloadProgress = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // Only these three columns are changed; every other field keeps its stored value. If no
        // row has the id, nothing changes and no error is raised.
        final String _query = "UPDATE local_download_asset SET download_progress=?, download_state = ?, download_bytes = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAsset = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // A delete with an id that is not present removes nothing and succeeds quietly.
        final String _query = "DELETE FROM local_download_asset WHERE id = ?";
        return _query;
      }
    };
  }

  // Passing true marks the work as a transaction, so Room runs it on its transaction dispatcher
  // rather than the caller's thread.
  @Override
  public Object insertOrUpdate(final DownloadAsset downloadAsset,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The upsert may run an insert and then an update, and the transaction makes that pair
        // atomic.
        __db.beginTransaction();
        try {
          __upsertionAdapterOfDownloadAsset.upsert(downloadAsset);
          // Only a successful path marks the transaction; if the upsert throws, this line is
          // skipped and endTransaction rolls everything back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // For example, assetId "a1", progress 0.5f, Downloading and size 1048576 become SET
  // download_progress=0.5, download_state='Downloading', download_bytes=1048576 WHERE id='a1'.
  @Override
  public Object updateDownloadProgress(final String assetId, final float progress,
      final DownloadState downloadState, final long size, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Parameters are bound before the transaction opens; the bind order 1 to 4 follows the
        // placeholders in the SQL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadProgress.acquire();
        _stmt.bindDouble(1, progress);
        _stmt.bindString(2, __DownloadState_enumToString(downloadState));
        _stmt.bindLong(3, size);
        _stmt.bindString(4, assetId);
        // The outer finally releases the statement even when the update throws, so later callers
        // can reuse it.
        try {
          __db.beginTransaction();
          try {
            // The count of changed rows is ignored, so callers cannot tell whether the id existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateDownloadProgress.release(_stmt);
        }
      }
    }, continuation);
  }

  // Follows the same acquire, bind, transaction and release sequence as updateDownloadProgress,
  // with a single parameter.
  @Override
  public Object deleteAsset(final String assetId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The id is bound to the statement's only placeholder before the transaction starts.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAsset.acquire();
        _stmt.bindString(1, assetId);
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
          __preparedStmtOfDeleteAsset.release(_stmt);
        }
      }
    }, continuation);
  }

  // The query is acquired once and re-run on each table change; false means no transaction, and
  // the table name array tells Room which table's changes trigger a new emission. There is no
  // ORDER BY, so row order is whatever SQLite returns.
  @Override
  public Flow<List<DownloadAsset>> observeAllDownloadAssets() {
    final String _sql = "SELECT * FROM local_download_asset";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {
        "local_download_asset"}, new Callable<List<DownloadAsset>>() {
      @Override
      @NonNull
      public List<DownloadAsset> call() throws Exception {
        // Each emission opens a fresh cursor over the shared query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per query rather than once per row;
          // getColumnIndexOrThrow fails at once if a column is missing from the table.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfShowId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_id");
          final int _cursorIndexOfShowRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "show_ref_id");
          final int _cursorIndexOfSeasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "season_id");
          final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "season_number");
          final int _cursorIndexOfEpisodeNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_number");
          final int _cursorIndexOfWatchedPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "watched_position");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfForKids = CursorUtil.getColumnIndexOrThrow(_cursor, "for_kids");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "show_title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfDownloadBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "download_bytes");
          // The list is sized to the row count, so an empty table yields an empty list rather than
          // null.
          final List<DownloadAsset> _result = new ArrayList<DownloadAsset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadAsset _item;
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
            final boolean _tmpForKids;
            final int _tmp;
            // Any nonzero stored value reads as true, which mirrors the 1 or 0 written on insert.
            _tmp = _cursor.getInt(_cursorIndexOfForKids);
            _tmpForKids = _tmp != 0;
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpPublishDate;
            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpShowTitle;
            _tmpShowTitle = _cursor.getString(_cursorIndexOfShowTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Image> _tmpImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            // This parses the stored string back into images with the same Converters used when
            // writing.
            _tmpImages = Converters.INSTANCE.toImageList(_tmp_1);
            final List<Image> _tmpShowImages;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfShowImages);
            _tmpShowImages = Converters.INSTANCE.toImageList(_tmp_2);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final float _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
            final DownloadState _tmpDownloadState;
            // An unrecognised state string throws and fails the whole query, not just this row.
            _tmpDownloadState = __DownloadState_stringToEnum(_cursor.getString(_cursorIndexOfDownloadState));
            final long _tmpDownloadBytes;
            _tmpDownloadBytes = _cursor.getLong(_cursorIndexOfDownloadBytes);
            // The arguments must follow DownloadAsset's constructor order, which matches the
            // column order in the INSERT.
            _item = new DownloadAsset(_tmpId,_tmpShowId,_tmpShowRefId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTimestamp,_tmpForKids,_tmpTotalDuration,_tmpPublishDate,_tmpTitle,_tmpShowTitle,_tmpDescription,_tmpImages,_tmpShowImages,_tmpType,_tmpDownloadProgress,_tmpDownloadState,_tmpDownloadBytes);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each emission; the query object outlives it.
          _cursor.close();
        }
      }

      // The query is shared by every emission of the flow, so it is released only when the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a one-time snapshot of every row; later changes to the table are not reflected in the
  // returned list.
  @Override
  public Object getAllDownloadAssets(final Continuation<? super List<DownloadAsset>> continuation) {
    final String _sql = "SELECT * FROM local_download_asset";
    // No parameters are bound, so the statement is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DownloadAsset>>() {
      @Override
      @NonNull
      public List<DownloadAsset> call() throws Exception {
        // This runs the same row mapping as the Flow reader, but only once.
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
          final int _cursorIndexOfForKids = CursorUtil.getColumnIndexOrThrow(_cursor, "for_kids");
          final int _cursorIndexOfTotalDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_date");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "show_title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfShowImages = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_images");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "asset_type");
          final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "download_progress");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_state");
          final int _cursorIndexOfDownloadBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "download_bytes");
          // The list starts empty and sized to the cursor, so an empty table returns an empty
          // list.
          final List<DownloadAsset> _result = new ArrayList<DownloadAsset>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadAsset _item;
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
            final boolean _tmpForKids;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfForKids);
            _tmpForKids = _tmp != 0;
            final long _tmpTotalDuration;
            _tmpTotalDuration = _cursor.getLong(_cursorIndexOfTotalDuration);
            final long _tmpPublishDate;
            _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpShowTitle;
            _tmpShowTitle = _cursor.getString(_cursorIndexOfShowTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final List<Image> _tmpImages;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfImages);
            _tmpImages = Converters.INSTANCE.toImageList(_tmp_1);
            final List<Image> _tmpShowImages;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfShowImages);
            _tmpShowImages = Converters.INSTANCE.toImageList(_tmp_2);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final float _tmpDownloadProgress;
            _tmpDownloadProgress = _cursor.getFloat(_cursorIndexOfDownloadProgress);
            final DownloadState _tmpDownloadState;
            // The same strict state parsing applies here, so one bad row fails the snapshot.
            _tmpDownloadState = __DownloadState_stringToEnum(_cursor.getString(_cursorIndexOfDownloadState));
            final long _tmpDownloadBytes;
            _tmpDownloadBytes = _cursor.getLong(_cursorIndexOfDownloadBytes);
            // The argument order is shared with the Flow reader and must change together with it.
            _item = new DownloadAsset(_tmpId,_tmpShowId,_tmpShowRefId,_tmpSeasonId,_tmpSeasonNumber,_tmpEpisodeNumber,_tmpWatchedPosition,_tmpTimestamp,_tmpForKids,_tmpTotalDuration,_tmpPublishDate,_tmpTitle,_tmpShowTitle,_tmpDescription,_tmpImages,_tmpShowImages,_tmpType,_tmpDownloadProgress,_tmpDownloadState,_tmpDownloadBytes);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query is used only once here, so it is released together with the cursor, unlike
          // the Flow reader.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Writes the exact constant name, and stringToEnum expects these same labels, so a new
  // DownloadState constant needs a case in both switches; without one, writing it throws.
  private String __DownloadState_enumToString(@NonNull final DownloadState _value) {
    switch (_value) {
      case Idle: return "Idle";
      case Queued: return "Queued";
      case Downloading: return "Downloading";
      case Paused: return "Paused";
      case Failed: return "Failed";
      case Expired: return "Expired";
      case Completed: return "Completed";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Matching is exact and case-sensitive: "idle" or any other text not listed falls through to the
  // default and throws.
  private DownloadState __DownloadState_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "Idle": return DownloadState.Idle;
      case "Queued": return DownloadState.Queued;
      case "Downloading": return DownloadState.Downloading;
      case "Paused": return DownloadState.Paused;
      case "Failed": return DownloadState.Failed;
      case "Expired": return DownloadState.Expired;
      case "Completed": return DownloadState.Completed;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Reports no converters for the database to supply; the Converters used above are reached
  // through its static INSTANCE instead.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
