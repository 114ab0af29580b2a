/*
 * Reports whether the running app is debuggable by testing the FLAG_DEBUGGABLE bit of its
 * ApplicationInfo flags.
 */
package utils

import android.content.Context
import android.content.pm.ApplicationInfo

object AppUtils {
    fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
