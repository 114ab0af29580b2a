/*
 * Decides text direction from a language code by asking TextUtils for the layout direction of a
 * Locale built from it. A null code returns false, and an unknown code gives left to right.
 */
package utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Whether a language (its code, such as "ar") is written right to left.
 */
public class RtlUtils {
    public static boolean isRtl(String language) {
        return language != null && TextUtils.getLayoutDirectionFromLocale(new Locale(language)) == View.LAYOUT_DIRECTION_RTL;
    }
}
