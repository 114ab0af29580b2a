/*
 * Writes the subtitle choice into the profile session's settings store, deriving the enabled flag
 * from the chosen language.
 */
package app.player.viewmodel

import app.model.SubtitleDefaults
import app.model.SubtitlePreferences
import playerbridge.SaveSettingsLambda
import settingsstore.SettingsUpdater

// Saves the chosen subtitle language in the settings of the current profile session.
internal class LanguageUpdateJob(
    private val owner: PlayerViewModel,
    private val language: String,
) {

    suspend fun run() {
        // Without a loaded session config, nothing is saved.
        val newState = owner.config ?: return
        // Subtitles count as enabled for every language except the SUBTITLES_OFF code; choosing
        // that code saves enabled as false.
        val subtitleEnabled = language != SubtitleDefaults.SUBTITLES_OFF.localeCode
        newState.dataStore.updateData(
            SettingsUpdater(
                SaveSettingsLambda(
                    SubtitlePreferences(
                        isSubtitlesEnabled = subtitleEnabled,
                        Language = language
                    )
                )
            )
        )
    }
}
