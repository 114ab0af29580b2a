/*
 * Turns the raw options JSON into a player config, opens the matching profile session, and seeds
 * the view model's error and status flows from it. It then keeps applying each settings emission
 * through SubtitleStateUpdater, so run stays suspended for as long as that collection lasts. Every
 * failure ends in setConfigError.
 */
package app.player.viewmodel

import android.content.Context
import app.boot.JsonConfig
import app.model.Options
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.serialization.decodeFromString
import playerbridge.ProfileSession

// Decodes the player options, opens the profile session and publishes the loaded configuration.
internal class ProfileLoadJob(
    private val options: String?,
    private val viewModel: PlayerViewModel,
    private val context: Context,
) {

    suspend fun run() {
        if (options.isNullOrEmpty()) {
            viewModel.setConfigError("Options are null or empty")
            return
        }
        try {
            val playerConfig = JsonConfig.json.decodeFromString<Options>(options).playerConfig
            ProfileSession.initialize(context, playerConfig.profileId)
            // This throws if initialize left no session for the profile id.
            viewModel.config = ProfileSession.sessions[playerConfig.profileId]!!
            viewModel._errorState.update {
                PlayerConfigState(
                    error = LoadingDataState,
                    isReady = false,
                    config = playerConfig,
                )
            }
            viewModel._status.update { curr ->
                curr.copy(
                    currentMediaId = playerConfig.videoId,
                    episodeList = playerConfig.nextEpisodeInfo ?: emptyList(),
                )
            }
            viewModel.config?.settings?.collectLatest(SubtitleStateUpdater(viewModel))
        } catch (e: Exception) {
            // Decoding errors and a missing session both end here; an exception with a null
            // message falls back to the fixed text.
            viewModel.setConfigError(e.message ?: "Exception while parsing Json Data")
        }
    }
}
