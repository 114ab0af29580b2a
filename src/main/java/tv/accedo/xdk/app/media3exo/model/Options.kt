/*
 * Wraps the player configuration, serialized under the key brightcoveData.
 */
package tv.accedo.xdk.app.media3exo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Options(
    @SerialName("brightcoveData")
    val playerConfig: PlayerConfig
)
