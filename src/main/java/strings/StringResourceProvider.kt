/*
 * Builds a Resources on a copy of the configuration set to the wanted locale, so a lookup can use
 * a language other than the device's.
 */
package strings

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * The app's strings in the language the user reads (the device's).
 */
class StringResourceProvider(val context: Context) {
    val language: String
        get() = context.resources.configuration.locales[0].language

    fun getString(resId: Int): String = getLocalizedString(context.resources, language, resId)
}

/**
 * The string in the given language, whatever the device's.
 */
@Suppress("DEPRECATION")
fun getLocalizedString(resources: Resources, language: String, resId: Int, vararg args: Any): String {
    // Works on a copy, so the shared resources keep their own locale.
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(Locale(language))
    // A new Resources is built on every call.
    return Resources(resources.assets, resources.displayMetrics, configuration).getString(resId, *args)
}
