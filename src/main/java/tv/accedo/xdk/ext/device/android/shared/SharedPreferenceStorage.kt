package tv.accedo.xdk.ext.device.android.shared

import android.content.Context
import android.webkit.JavascriptInterface

class SharedPreferenceStorage(context: Context) {
    private val sharedPreferences by lazy {
        // This name matches the app's default preferences file, so values are shared with code
        // using the default SharedPreferences.
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    }

    /**
        Clear the whole sharedPreferences.
     **/
    @JavascriptInterface
    fun clear() {
        sharedPreferences.edit().apply {
            clear()
        }.apply()
    }

    /**
        Returns the value of the given key.
        @param key The key of the value.
        @return Returns the string value associated with the key, or "null".
     **/
    @JavascriptInterface
    fun get(key: String): String? = sharedPreferences.getString(key, "null")

    /**
        Sets the string value to a given key.
        @param key The key you'd like to set the value.
        @param value The value to associate with the key.
     **/
    @JavascriptInterface
    fun set(key: String, value: String?) {
        // A null value removes the key, after which get returns "null"; apply() writes to disk
        // asynchronously.
        sharedPreferences.edit().apply {
            putString(key, value)
        }.apply()
    }

    /**
        Removes the associated key-value, unless the key is "null".
        @param key The key of the value.
     **/
    @JavascriptInterface
    fun unset(key: String) {
        if (key != "null") {
            sharedPreferences.edit().apply {
                remove(key)
            }.apply()
        }
    }
}
