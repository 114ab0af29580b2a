/*
 * Writes a throwable to Logcat at error level, using the operation name as tag and the message as
 * text, with the stack trace.
 */
package utils;

import android.util.Log;

/**
 * Logs a failed call under the name of the operation that failed.
 */
public class ErrorLogger {
    public static void log(Throwable error, String operation) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        Log.e(operation, String.valueOf(error.getMessage()), error);
    }
}
