/*
 * Builds a display label from an app name and the installed package's versionName, falling back to
 * the bare name when the version is null or the package lookup fails.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's name with its installed version, e.g. "Selvizo 1.4.2".
 */
public class AppInfo {
    public static String buildAppLabel(Context context, String appName) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? appName : appName + " " + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return appName;
        }
    }
}
