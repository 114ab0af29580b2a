/*
 * Holds the user's subtitle choices and the DataStore keys under which they are stored.
 */
package tv.accedo.xdk.app.media3exo.model

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

data class SubtitlePreferences(
    val isSubtitlesEnabled: Boolean = false,
    val preferredSubtitleLocale: String = "",
) {
    companion object {
        private const val IS_SUBTITLES_ENABLED = "isSubtitlesEnabled"
        private const val PREFERRED_SUBTITLE = "preferredSubtitle"
        /**
         * Typed keys built from the stored names above; reads and writes must share these keys to
         * reach the same stored entry.
         */
        val subtitlesEnabledKey: Preferences.Key<Boolean> = booleanPreferencesKey(IS_SUBTITLES_ENABLED)
        val preferredSubtitleKey: Preferences.Key<String> = stringPreferencesKey(PREFERRED_SUBTITLE)
    }
}
