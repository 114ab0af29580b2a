/*
 * Creates the single notification channel that push notifications are posted to. The manager
 * parameter is not used here.
 */
package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.selvizo.android.R;

import euromsg.com.euromobileandroid.EuroMobileManager;

/**
 * Prepares the device for the push messages that the push manager delivers: on API 26 and above
 * they need a notification channel, named after the app.
 */
public class PushInitializer {
    public static final String CHANNEL_ID = "push";

    public void initialize(Context context, EuroMobileManager euroMobileManager) {
        // Below API 26 there are no channels, so nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // Calling again keeps one channel: the system treats an existing id as the same
            // channel and only updates its name.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
