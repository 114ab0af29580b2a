/*
 * Runs offline downloads as an ExoPlayer foreground service. The framework asks getDownloadManager
 * for the app's shared manager, which is capped at two parallel downloads and given a listener
 * that posts a notification for each finished or failed download; getForegroundNotification
 * supplies the ongoing progress notification, and getScheduler lets the platform job scheduler
 * restart the service once requirements are met. onDestroy clears the framework's manager helpers
 * only when the app's DownloadManager class has set a static flag asking for it.
 */
package com.selvizo.android.services;

import android.app.Notification;
import android.content.Context;

import com.selvizo.android.R;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;
import com.google.android.exoplayer2.scheduler.Requirements;
import com.google.android.exoplayer2.scheduler.Scheduler;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.util.NotificationUtil;
import com.google.android.exoplayer2.util.Util;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import managers.DownloadManager;

/**
 * The downloads' foreground service: ExoPlayer's download service over the app's download manager,
 * with a notification for each finished or failed download.
 */
public class SelvizoDownloadService extends DownloadService {
    /**
     * Job id handed to PlatformScheduler; it must stay distinct from other job ids the app
     * schedules.
     */
    public static final int JOB_ID = 1;
    public static final int FOREGROUND_NOTIFICATION_ID = 1;
    public static final int MAX_CONCURRENT_DOWNLOADS = 2;

    public SelvizoDownloadService() {
        // Arguments are the foreground notification id, a 1000 ms refresh interval for that
        // notification, the channel id and name resource, and 0 for no channel description.
        super(
                FOREGROUND_NOTIFICATION_ID,
                1000L,
                "download_channel",
                R.string.exo_download_notification_channel_name,
                0
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked only after super.onDestroy() has run; the flag is reset so a later destroy does
        // not clear the helpers again.
        if (DownloadManager.pendingHelperCleanup) {
            DownloadService.clearDownloadManagerHelpers();
            DownloadManager.pendingHelperCleanup = false;
        }
    }

    @Override
    @NonNull
    protected com.google.android.exoplayer2.offline.DownloadManager getDownloadManager() {
        com.google.android.exoplayer2.offline.DownloadManager downloadManager = DownloadManager.getDownloadManager(this);
        // Caps running downloads at two; further queued downloads wait for a free slot.
        downloadManager.setMaxParallelDownloads(MAX_CONCURRENT_DOWNLOADS);
        DownloadNotificationHelper notificationHelper = DownloadManager.getDownloadNotificationHelper(this);
        // MAX_CONCURRENT_DOWNLOADS also seeds the listener's first notification id at 2, one above
        // FOREGROUND_NOTIFICATION_ID, so per-download notices do not collide with the progress
        // notification.
        downloadManager.addListener(
                new DownloadNotificationListener(this,
                        notificationHelper, MAX_CONCURRENT_DOWNLOADS));
        return downloadManager;
    }

    @Override
    @Nullable
    protected Scheduler getScheduler() {
        return new PlatformScheduler(this, JOB_ID);
    }

    @Override
    protected Notification getForegroundNotification(List<Download> downloads, int notMetRequirements) {
        // Progress notification with the launcher icon, no tap intent and no message;
        // notMetRequirements lets the helper show why downloads are waiting.
        return DownloadManager.getDownloadNotificationHelper(this)
                .buildProgressNotification(this, R.mipmap.ic_selvizo_launcher,
                        null,
                        null,
                        downloads,
                        notMetRequirements);
    }

    /**
     * Only onDownloadChanged does any work. The others are left empty on purpose, so adding logic there
     * changes behaviour.
     */
    public static final class DownloadNotificationListener implements com.google.android.exoplayer2.offline.DownloadManager.Listener {
        public final Context context;
        public final DownloadNotificationHelper notificationHelper;
        /**
         * Id for the next notification; advanced after each post so every finished or failed
         * download gets its own notification instead of replacing the last one.
         */
        public int notificationId;

        public DownloadNotificationListener(
                Context context,
                DownloadNotificationHelper notificationHelper,
                int notificationId) {
            // Keeps the application context rather than the service, since the listener is
            // registered on the download manager and this context goes into every notification it
            // posts.
            this.context = context.getApplicationContext();
            this.notificationHelper = notificationHelper;
            this.notificationId = notificationId;
        }

        @Override
        public void onInitialized(com.google.android.exoplayer2.offline.DownloadManager downloadManager) {

        }

        @Override
        public void onRequirementsStateChanged(
                com.google.android.exoplayer2.offline.DownloadManager downloadManager,
                Requirements requirements,
                int notMetRequirements) {
        }

        @Override
        public void onWaitingForRequirementsChanged(
                com.google.android.exoplayer2.offline.DownloadManager downloadManager,
                boolean waitingForRequirements) {

        }

        @Override
        public void onDownloadsPausedChanged(
                com.google.android.exoplayer2.offline.DownloadManager downloadManager,
                boolean downloadsPaused) {
        }

        @Override
        public void onIdle(com.google.android.exoplayer2.offline.DownloadManager downloadManager) {

        }

        @Override
        public void onDownloadRemoved(
                com.google.android.exoplayer2.offline.DownloadManager downloadManager,
                Download download) {
        }

        @Override
        public void onDownloadChanged(
                com.google.android.exoplayer2.offline.DownloadManager downloadManager,
                Download download,
                @Nullable Exception finalException) {
            Notification notification;
            int state = download.state;
            // Only completed (3) and failed (4) downloads get their own notification
            if (state == 3) {
                // The message is the request's custom data decoded as UTF-8 text, and the title is
                // left null.
                notification =
                        notificationHelper.buildDownloadCompletedNotification(context,
                                R.drawable.icn_download,
                                null, Util.fromUtf8Bytes(download.request.data));

            } else if (state == 4) {
                notification =
                        notificationHelper
                                .buildDownloadFailedNotification(context,
                                        R.drawable.icn_download,
                                        null, Util.fromUtf8Bytes(download.request.data));

            } else {
                return;
            }
            // notificationId++ posts under the current id and then advances it: starting from 2,
            // the first notice uses 2 and the next uses 3.
            NotificationUtil.setNotification(
                    context,
                    notificationId++,
                    notification);
        }
    }
}
