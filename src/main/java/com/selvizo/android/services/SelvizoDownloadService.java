package com.selvizo.android.services;

import android.app.Notification;
import android.content.Context;

import com.selvizo.android.R;
import com.google.android.exoplayer2.scheduler.PlatformScheduler;

import gd.b1_2;
import gd.h0_2;

import java.util.List;

import m.o0_2;
import m.q0_2;

import p9.DownloadManager;

import r9.f_2;
import r9.i_2;
import r9.j_2;

public class SelvizoDownloadService extends o9.a_2 {
    public static final int JOB_ID = 1;
    public static final int FOREGROUND_NOTIFICATION_ID = 1;
    public static final int MAX_CONCURRENT_DOWNLOADS = 2;

    /**
     * Passes FOREGROUND_NOTIFICATION_ID (1), the "download_channel" id and its name resource, plus
     * the two fixed values as they stand.
     */
    public SelvizoDownloadService() {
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
        // The flag is cleared right after the call, so the cleanup runs once each time the flag is
        // set.
        if (DownloadManager.pendingHelperCleanup) {
            o9.a_2.E(getClass());
            DownloadManager.pendingHelperCleanup = false;
        }
    }

    @Override
    @o0_2
    public f_2 q() {
        // Each call adds a new DownloadNotificationListener. Its ids start at
        // MAX_CONCURRENT_DOWNLOADS (2) and so begin above FOREGROUND_NOTIFICATION_ID (1).
        f_2 downloadManager = DownloadManager.getDownloadManager(this);
        downloadManager.F(MAX_CONCURRENT_DOWNLOADS);
        i_2 notificationHelper = DownloadManager.getDownloadNotificationHelper(this);
        downloadManager.e(
                new DownloadNotificationListener(this,
                        notificationHelper, MAX_CONCURRENT_DOWNLOADS));
        return downloadManager;
    }

    @Override
    @q0_2
    public bc.f_2 u() {
        return new PlatformScheduler(this, JOB_ID);
    }

    @Override
    public Notification r(List<j_2> downloads, int notMetRequirements) {
        // Uses the launcher icon. Both nullable arguments are passed as null.
        return DownloadManager.getDownloadNotificationHelper(this)
                .f(this, R.mipmap.ic_selvizo_launcher,
                        null,
                        null,
                        downloads,
                        notMetRequirements);
    }

    /**
     * Only callback c does any work. The others are left empty on purpose, so adding logic there
     * changes behaviour.
     */
    public static final class DownloadNotificationListener implements f_2.d_2 {
        public final Context context;
        public final i_2 notificationHelper;
        public int notificationId;

        public DownloadNotificationListener(
                Context context,
                i_2 notificationHelper,
                int notificationId) {
            // Keeps the application context rather than the service passed in, so the listener
            // does not hold the service.
            this.context = context.getApplicationContext();
            this.notificationHelper = notificationHelper;
            this.notificationId = notificationId;
        }

        @Override
        public void b(f_2 downloadManager) {

        }

        @Override
        public void e(
                f_2 downloadManager,
                bc.b_2 requirements,
                int notMetRequirements) {
        }

        @Override
        public void d(
                f_2 downloadManager,
                boolean waitingForRequirements) {

        }

        @Override
        public void a(
                f_2 downloadManager,
                boolean initialized) {
        }

        @Override
        public void f(f_2 downloadManager) {

        }

        @Override
        public void g(
                f_2 downloadManager,
                j_2 download) {
        }

        @Override
        public void c(
                f_2 downloadManager,
                j_2 download,
                @q0_2 Exception finalException) {
            Notification notification;
            int state = download.b;
            // Only completed (3) and failed (4) downloads get their own notification
            if (state == 3) {
                notification =
                        notificationHelper.a(context,
                                R.drawable.icn_download,
                                null, b1_2.I(download.a.h));

            } else if (state == 4) {
                notification =
                        notificationHelper
                                .b(context,
                                        R.drawable.icn_download,
                                        null, b1_2.I(download.a.h));

            } else {
                // Any other state returns here, so no notification is posted and no id is used.
                return;
            }
            // Post-increment gives each finished download its own id, 2, then 3, and so on,
            // counted per listener instance.
            h0_2.b(
                    context,
                    notificationId++,
                    notification);
        }
    }
}
