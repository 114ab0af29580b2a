/*
 * Posts a single notification from a WorkManager worker. It reads a title, message and URI from
 * the input data, makes sure the channel exists, and attaches an intent that opens the URI in a
 * fresh task when the notification is tapped. A missing input key ends the work as failed before
 * anything is shown. The outer class only holds the worker.
 */
package tv.accedo.elevate.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import tv.accedo.elevate.R

class SelvizoNotifier {
    class NotificationWorker(context: Context, params: WorkerParameters) :
        Worker(context, params) {
        override fun doWork(): Result {
            // All three keys are required, and a null for any one returns failure without posting.
            val title = inputData.getString("notification_title") ?: return Result.failure()
            val message = inputData.getString("notification_message") ?: return Result.failure()
            val uriString = inputData.getString("notification_uri") ?: return Result.failure()

            val manager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel =
                NotificationChannel(
                    "selvizo_notification_channel",
                    "Media Notification Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            // Creating a channel that already exists changes nothing but its name and description,
            // so running this every time is fine.
            manager.createNotificationChannel(channel)

            val intentUri = Uri.parse(uriString)
            val intent = Intent(Intent.ACTION_VIEW, intentUri)
            // Together, these flags clear any existing task of the target activity before it
            // starts.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // FLAG_IMMUTABLE stops other apps from changing the intent; FLAG_UPDATE_CURRENT
            // updates a matching pending intent that already exists.
            val pendingIntent =
                PendingIntent.getActivity(
                    applicationContext,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

            val notification =
                NotificationCompat.Builder(applicationContext, "selvizo_notification_channel")
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.drawable.ic_stat_tv_splash)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_EVENT)
                    .setColor(0)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build()
            // The URI is the tag and the id is fixed, so a new notification for the same URI
            // replaces the old one, while different URIs show side by side.
            val notificationId = 1
            manager.notify(uriString, notificationId, notification)

            return Result.success()
        }
    }
}
