/*
 * String key-value store for JavaScript, backed by SharedPreferences obtained lazily on first use.
 * The literal string "null" doubles as the absent marker: get returns it for missing keys, and
 * unset ignores a key with that text. Writes use apply, so they show in memory at once and reach
 * disk in the background without reporting errors.
 */
package app.device;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

public final class PreferencesBridge {
    public final Lazy sharedPreferencesProvider;

    public PreferencesBridge(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.sharedPreferencesProvider = LazyKt.lazy(new SystemServiceSupplier(context, 2));
    }

    @JavascriptInterface
    public final void clear() {
        SharedPreferences sharedPreferences = (SharedPreferences) this.sharedPreferencesProvider.getValue();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in this preferences file; the change is staged on the editor and
        // applied in one step.
        editor.clear();
        editor.apply();
    }

    @JavascriptInterface
    public final String get(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A stored value equal to "null" cannot be told apart from a missing key.
        return ((SharedPreferences) this.sharedPreferencesProvider.getValue()).getString(key, "null");
    }

    @JavascriptInterface
    public final void set(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences sharedPreferences = (SharedPreferences) this.sharedPreferencesProvider.getValue();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value is accepted, and SharedPreferences treats putString with null like remove
        // for that key.
        editor.putString(key, value);
        editor.apply();
    }

    @JavascriptInterface
    public final void unset(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (Intrinsics.areEqual("null", key)) {
            return;
        }
        SharedPreferences sharedPreferences = (SharedPreferences) this.sharedPreferencesProvider.getValue();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
