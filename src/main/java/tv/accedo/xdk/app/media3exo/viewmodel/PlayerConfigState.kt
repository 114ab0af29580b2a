/*
 * UI state pairing a load status and error flag with a player config, initially loading and empty.
 */
package tv.accedo.xdk.app.media3exo.viewmodel

import tv.accedo.xdk.app.media3exo.model.PlayerConfig

data class PlayerConfigState(
    val dataState: ConfigDataState = ConfigDataState.Loading,
    val isError: Boolean = false,
    val config: PlayerConfig = PlayerConfig.EMPTY
)
