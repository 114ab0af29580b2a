/*
 * Provides one lazily created, process-wide instance whose methods only write to Logcat under the
 * tag "Analytics". Events are logged at info level with the Bundle's string form, and errors at
 * error level with their stack trace.
 */
package utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * The app's event log and crash report: events go to the log with their parameters, exceptions
 * with their stack.
 */
public class Analytics {
    private static Analytics instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void logEvent(Context context, String event, Bundle parameters) {
        Log.i("Analytics", event + " " + parameters);
    }

    public void recordException(Throwable error) {
        Log.e("Analytics", String.valueOf(error.getMessage()), error);
    }
}
