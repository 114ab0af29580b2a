/*
 * Stores each profile's subtitle settings with Jetpack DataStore Preferences and exposes them as a
 * flow. Every instance writes to its own preferences file named after its profile id. The
 * companion keeps one instance per id, so init must run for a profile before getInstance. Saving
 * writes both keys in one edit, and the flow rebuilds SubtitlePreferences from the stored values,
 * using defaults where keys are absent.
 */
package tv.accedo.xdk.app.media3exo.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import tv.accedo.xdk.app.media3exo.model.SubtitlePreferences

class ProfilePreferencesDataStore(
    context: Context,
    profileId: String,
) {
    // One preferences file per profile
    private val Context.profilePreferencesDataStore: DataStore<Preferences> by preferencesDataStore(
        name = "profilePreferences_$profileId",
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    )
    /**
     * The file name comes from profileId, so for id "kids" the data lives in
     * "profilePreferences_kids".
     */
    private val dataStore = context.profilePreferencesDataStore

    val subtitlesPreferencesFlow: Flow<SubtitlePreferences> =
        dataStore.data
            // Read errors fall back to empty preferences
            .catch { emit(emptyPreferences()) }
            .map { prefs ->
                val subtitlesEnabled = prefs[SubtitlePreferences.subtitlesEnabledKey] ?: false
                // A key that was never saved falls back to disabled subtitles and an empty locale.
                val locale = prefs[SubtitlePreferences.preferredSubtitleKey] ?: ""
                SubtitlePreferences(
                    isSubtitlesEnabled = subtitlesEnabled,
                    preferredSubtitleLocale = locale
                )
            }

    suspend fun saveSubtitlePreferences(preferences: SubtitlePreferences) {
        // edit applies both writes as one transaction, so subtitlesPreferencesFlow then emits both
        // new values together.
        dataStore.edit { prefs ->
            prefs[SubtitlePreferences.subtitlesEnabledKey] = preferences.isSubtitlesEnabled
            prefs[SubtitlePreferences.preferredSubtitleKey] = preferences.preferredSubtitleLocale
        }
    }

    companion object {
        @Volatile
        private var _instances: MutableMap<String, ProfilePreferencesDataStore> = mutableMapOf()

        fun init(
            context: Context,
            profileId: String,
        ) {
            // The outer test skips locking once the id is present. The inner test, under the lock,
            // stops two concurrent callers from both creating a store for the same id.
            if (!_instances.containsKey(profileId)) {
                synchronized(this) {
                    if (!_instances.containsKey(profileId)) {
                        _instances[profileId] =
                            ProfilePreferencesDataStore(context, profileId)
                    }
                }
            }
        }

        fun getInstance(profileId: String): ProfilePreferencesDataStore {
            // Throws NullPointerException if init was never called for this profileId.
            return _instances[profileId]!!
        }
    }
}
