package app.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.JavascriptInterface;

/**
 * Exposes a string preference store to page script.
 */
public final class PreferencesBridge {
    public final s4.k_2 sharedPreferencesProvider;

    public PreferencesBridge(Context context) {
        c5.a_2.s(context, "context");
        this.sharedPreferencesProvider = new s4.k_2(new SystemServiceSupplier(context, 2));
    }

    @JavascriptInterface
    public final void clear() {
        SharedPreferences sharedPreferences = (SharedPreferences) this.sharedPreferencesProvider.getValue();
        c5.a_2.r(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // apply writes to disk asynchronously; reads right after already see the change.
        editor.apply();
    }

    @JavascriptInterface
    public final String get(String key) {
        c5.a_2.s(key, "key");
        // A missing key returns the text "null", so script cannot tell it from a stored "null".
        return ((SharedPreferences) this.sharedPreferencesProvider.getValue()).getString(key, "null");
    }

    @JavascriptInterface
    public final void set(String key, String value) {
        c5.a_2.s(key, "key");
        SharedPreferences sharedPreferences = (SharedPreferences) this.sharedPreferencesProvider.getValue();
        c5.a_2.r(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value is allowed; putString with null removes the key.
        editor.putString(key, value);
        editor.apply();
    }

    @JavascriptInterface
    public final void unset(String key) {
        c5.a_2.s(key, "key");
        // The literal key "null" is ignored; it is the same text get returns for a missing key.
        if (c5.a_2.c("null", key)) {
            return;
        }
        SharedPreferences sharedPreferences = (SharedPreferences) this.sharedPreferencesProvider.getValue();
        c5.a_2.r(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
