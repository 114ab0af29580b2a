/*
 * Builds, once per process, the ExoPlayer download objects behind synchronized lazy getters: the
 * database provider, the cache, the HTTP factory, the download manager, the tracker and the
 * notification helper. Whichever getter runs first creates what it needs. A small SQLite table
 * beside them stores each downloaded item as JSON, together with its user, container, asset and
 * size columns. Play position and first-play date are written back into that JSON. The tracker's
 * map is shared with AppManager's url resolver, and download events also reach a ListenerHub
 * placed on AppManager.
 */
package managers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.gson.Gson;
import com.selvizo.android.SelvizoApplication;
import com.selvizo.android.models.dnp.DownloadedContent;
import com.selvizo.android.services.SelvizoDownloadService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import listeners.ListenerHub;

import org.joda.time.DateTime;

/**
 * The offline downloads of the signed-in user: ExoPlayer's download manager with its cache,
 * index and notifications, the stored downloads (with their play position and first play) per
 * user, and the factories the offline player plays them with. Signing out turns them off; a
 * session refresh asks them to refresh too.
 */
public class DownloadManager {
    /**
     * Channel id handed to DownloadNotificationHelper, so every download notification is posted on
     * this channel.
     */
    private static final String DOWNLOAD_NOTIFICATION_CHANNEL_ID = "download_channel";
    /**
     * Subfolder of the app's files directory where SimpleCache keeps downloaded media. The cache
     * is opened only in this folder, so media already downloaded elsewhere is not seen.
     */
    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";

    /**
     * Starts true; refreshEnabled starts false. Both are changed only through their setters.
     */
    private static boolean enabled = true;
    private static boolean refreshEnabled;
    public static boolean refreshRequested;
    /**
     * Set when the download service should drop its download manager helpers as it ends.
     */
    public static boolean pendingHelperCleanup;
    /**
     * The user whose downloads are stored and read.
     */
    public static long userId;

    /**
     * Each of these is created once, on first use, by its synchronized getter. None is ever set
     * back to null, so each lives for the rest of the process.
     */
    private static DatabaseProvider databaseProvider;
    private static Cache downloadCache;
    private static DataSource.Factory httpDataSourceFactory;
    private static DataSource.Factory dataSourceFactory;
    private static com.google.android.exoplayer2.offline.DownloadManager downloadManager;
    private static DownloadTracker downloadTracker;
    private static DownloadNotificationHelper downloadNotificationHelper;
    private static ContentStore contentStore;

    public static void setRefreshEnabled(boolean refreshEnabled) {
        DownloadManager.refreshEnabled = refreshEnabled;
    }

    public static void setEnabled(boolean enabled) {
        DownloadManager.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Raised when a sign-out waited for the downloads to be cleared.
     */
    public static boolean pendingSignOut;
    private static boolean signingOut;

    public static void setSigningOut(boolean signingOut) {
        DownloadManager.signingOut = signingOut;
    }

    /**
     * The first call builds the manager and its tracker together, so both getters always return
     * objects wired to each other.
     */
    public static synchronized com.google.android.exoplayer2.offline.DownloadManager getDownloadManager(Context context) {
        ensureDownloadManagerInitialized(context);
        return downloadManager;
    }

    public static synchronized DownloadTracker getDownloadTracker(Context context) {
        ensureDownloadManagerInitialized(context);
        return downloadTracker;
    }

    /**
     * The helper keeps whatever context the first caller passed; contexts passed by later callers
     * are ignored.
     */
    public static synchronized DownloadNotificationHelper getDownloadNotificationHelper(Context context) {
        if (downloadNotificationHelper == null) {
            downloadNotificationHelper = new DownloadNotificationHelper(context, DOWNLOAD_NOTIFICATION_CHANNEL_ID);
        }
        return downloadNotificationHelper;
    }

    /**
     * Not cached: each call makes a new factory from the application context. PREFER puts
     * extension renderers ahead of the built-in ones, while ON tries them only after the built-in
     * ones.
     */
    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionRenderer) {
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
    }

    /**
     * Reads the downloaded media from the download cache only.
     */
    public static synchronized DataSource.Factory getDataSourceFactory(Context context) {
        if (dataSourceFactory == null) {
            // The application context is used because the factory is kept in a static field and
            // outlives any screen.
            context = context.getApplicationContext();
            DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(context, getHttpDataSourceFactory());
            // A null write sink means data read from upstream is not written into the download
            // cache. FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache and reads from upstream after a
            // cache error.
            dataSourceFactory = new CacheDataSource.Factory()
                    .setCache(getDownloadCache(context))
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setCacheWriteDataSinkFactory(null)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        }
        return dataSourceFactory;
    }

    /**
     * The key set of the offline licence stored with the download of this url, or null.
     */
    public static byte[] getOfflineLicenseKeySetId(String url) {
        // keySetId is the offline DRM key set saved in the download request. The result is null
        // when the url has no download or when its download failed.
        DownloadRequest request = getDownloadTracker(SelvizoApplication.getInstance()).getDownloadRequest(Uri.parse(url));
        return request != null ? request.keySetId : null;
    }

    /**
     * The ids of all downloads in the download index.
     */
    public static List<String> getAllIds() {
        List<String> ids = new ArrayList<>();
        // Walks the whole index: every state and every user. If reading fails, the error is logged
        // and the ids read so far, possibly none, are returned.
        try (DownloadCursor cursor = getDownloadManager(SelvizoApplication.getInstance()).getDownloadIndex().getDownloads()) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getDownload().request.id);
            }
        } catch (IOException e) {
            utils.ErrorLogger.log(e, "DownloadManager.getAllIds");
        }
        return ids;
    }

    /**
     * Removes every download, and forgets the stored downloads.
     */
    public static void clearDownloads(Context context) {
        // The service removes the media asynchronously, with false meaning it is not started in
        // the foreground. The table delete runs at once and drops the rows of every user, not only
        // the current one.
        DownloadService.sendRemoveAllDownloads(context, SelvizoDownloadService.class, false);
        getContentStore(context).getWritableDatabase().delete(ContentStore.TABLE, null, null);
    }

    /**
     * The bytes of the user's stored downloads.
     */
    public static long getDownloadedSize(long userId) {
        // Uses the userId parameter, not the static field. SUM over no rows yields one NULL row,
        // which getLong reads as 0. For example, rows of 100 and 250 bytes give 350.
        try (Cursor cursor = getContentStore(SelvizoApplication.getInstance()).getReadableDatabase().rawQuery(
                "SELECT SUM(content_bytes) FROM " + ContentStore.TABLE + " WHERE user_id = ?",
                new String[]{String.valueOf(userId)})) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /**
     * The current user's stored download of this asset, or null.
     */
    public static DownloadedContent getDownloadedContent(int assetId) {
        try (Cursor cursor = getContentStore(SelvizoApplication.getInstance()).getReadableDatabase().rawQuery(
                "SELECT content FROM " + ContentStore.TABLE + " WHERE asset_id = ? AND user_id = ?",
                new String[]{String.valueOf(assetId), String.valueOf(userId)})) {
            // Filters by the static userId, so the answer depends on which user is current when it
            // is called.
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), DownloadedContent.class) : null;
        }
    }

    /**
     * Sets startAt inside the stored JSON and writes it back. If no row matches, nothing is
     * written.
     */
    public static void savePlaybackPosition(int containerId, int uniqueId, long position) {
        SQLiteDatabase db = getContentStore(SelvizoApplication.getInstance()).getWritableDatabase();
        String[] args = {String.valueOf(uniqueId), String.valueOf(containerId)};
        // Matches on both the unique id and the container id, so the same unique id under another
        // container is left untouched.
        DownloadedContent content = readContent(db, "unique_id = ? AND container_id = ?", args);
        if (content != null) {
            content.setStartAt(position);
            writeContent(db, content, "unique_id = ? AND container_id = ?", args);
        }
    }

    /**
     * Records now as the first play of the stored download and answers it.
     */
    public static String getFirstPlayedDate(int uniqueId) {
        // The current time as a Joda ISO-8601 string. Each call writes it, replacing any earlier
        // first-play date, and returns it even when no row exists.
        String now = DateTime.now().toString();
        SQLiteDatabase db = getContentStore(SelvizoApplication.getInstance()).getWritableDatabase();
        String[] args = {String.valueOf(uniqueId)};
        DownloadedContent content = readContent(db, "unique_id = ?", args);
        if (content != null) {
            content.setFirstPlayedDate(now);
            writeContent(db, content, "unique_id = ?", args);
        }
        return now;
    }

    /**
     * Reads only the first matching row and returns null when there is none.
     */
    private static DownloadedContent readContent(SQLiteDatabase db, String where, String[] args) {
        try (Cursor cursor = db.query(ContentStore.TABLE, new String[]{"content"}, where, args, null, null, null)) {
            return cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), DownloadedContent.class) : null;
        }
    }

    /**
     * Changes only the content column, so the size, asset and user columns keep their values. An
     * update that matches no row changes nothing.
     */
    private static void writeContent(SQLiteDatabase db, DownloadedContent content, String where, String[] args) {
        ContentValues values = new ContentValues();
        values.put("content", new Gson().toJson(content));
        db.update(ContentStore.TABLE, values, where, args);
    }

    private static synchronized ContentStore getContentStore(Context context) {
        if (contentStore == null) {
            // The application context is used because the helper is kept for the life of the
            // process.
            contentStore = new ContentStore(context.getApplicationContext());
        }
        return contentStore;
    }

    private static synchronized DataSource.Factory getHttpDataSourceFactory() {
        if (httpDataSourceFactory == null) {
            httpDataSourceFactory = new DefaultHttpDataSource.Factory();
        }
        return httpDataSourceFactory;
    }

    private static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(context);
        }
        return databaseProvider;
    }

    private static synchronized Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, and the cache
            // then falls back to internal storage. Media saved in one location is not visible from
            // the other.
            File directory = context.getExternalFilesDir(null);
            if (directory == null) {
                directory = context.getFilesDir();
            }
            // NoOpCacheEvictor never evicts, so downloaded media stays until it is removed.
            // SimpleCache permits only one instance per folder, which is why this field is created
            // only once.
            downloadCache = new SimpleCache(new File(directory, DOWNLOAD_CONTENT_DIRECTORY),
                    new NoOpCacheEvictor(), getDatabaseProvider(context));
        }
        return downloadCache;
    }

    /**
     * The downloads' events go to the screens through AppManager's listener hub from here on.
     */
    private static synchronized void ensureDownloadManagerInitialized(Context context) {
        if (downloadManager == null) {
            context = context.getApplicationContext();
            // The database provider and the cache are built first, because the manager needs both.
            // The six-thread executor carries out the download work.
            downloadManager = new com.google.android.exoplayer2.offline.DownloadManager(context,
                    getDatabaseProvider(context), getDownloadCache(context), getHttpDataSourceFactory(),
                    Executors.newFixedThreadPool(6));
            // The tracker registers itself as a listener and loads the existing index while it is
            // constructed.
            downloadTracker = new DownloadTracker(downloadManager);
            ListenerHub hub = new ListenerHub();
            downloadManager.addListener(hub);
            // Set only when the manager is first built, so AppManager keeps this one hub for the
            // rest of the process.
            AppManager.getInstance().listenerHub = hub;
        }
    }

    /**
     * The downloads by their media uri, kept up to date from the download manager.
     */
    public static class DownloadTracker implements com.google.android.exoplayer2.offline.DownloadManager.Listener {
        // The app's url resolver reads the same map.
        private final Map<Uri, Download> downloads = AppManager.getInstance().urlResolver.downloads;

        /**
         * Listens before reading the index, so changes made during the read still arrive. If
         * reading fails, the error is logged and the map keeps whatever entries it already
         * received.
         */
        DownloadTracker(com.google.android.exoplayer2.offline.DownloadManager downloadManager) {
            downloadManager.addListener(this);
            try (DownloadCursor cursor = downloadManager.getDownloadIndex().getDownloads()) {
                while (cursor.moveToNext()) {
                    Download download = cursor.getDownload();
                    downloads.put(download.request.uri, download);
                }
            } catch (IOException e) {
                utils.ErrorLogger.log(e, "DownloadTracker");
            }
        }

        /**
         * The request of the download of this uri, unless there is none or it failed.
         */
        public DownloadRequest getDownloadRequest(Uri uri) {
            // A queued, downloading or completed download returns its request. A download in
            // STATE_FAILED returns null, exactly as when there is no entry at all.
            Download download = downloads.get(uri);
            return download != null && download.state != Download.STATE_FAILED ? download.request : null;
        }

        @Override
        public void onDownloadChanged(com.google.android.exoplayer2.offline.DownloadManager downloadManager,
                                      Download download, Exception finalException) {
            // Each change replaces the entry for its uri, so the shared map always holds the
            // latest state.
            downloads.put(download.request.uri, download);
        }

        @Override
        public void onDownloadRemoved(com.google.android.exoplayer2.offline.DownloadManager downloadManager, Download download) {
            downloads.remove(download.request.uri);
        }
    }

    /**
     * The stored downloads: each content (as JSON) under its unique id, with its user, container,
     * asset and size.
     */
    private static class ContentStore extends SQLiteOpenHelper {
        /**
         * Name of the single table, shared by every query in the outer class.
         */
        static final String TABLE = "downloaded_content";

        ContentStore(Context context) {
            // Schema version 1, stored in its own database file separate from ExoPlayer's download
            // index.
            super(context, "downloaded_content.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The primary key on unique_id allows one row per unique id. User, container and asset
            // ids may repeat across rows.
            db.execSQL("CREATE TABLE " + TABLE + " (unique_id INTEGER PRIMARY KEY, user_id INTEGER, "
                    + "container_id INTEGER, asset_id INTEGER, content_bytes INTEGER, content TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
