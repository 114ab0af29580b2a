/*
 * Holds player UI timing settings decoded with kotlinx.serialization. The JSON keys lack the InSec
 * suffix that the properties carry, and @SerialName maps between the two.
 */
package tv.accedo.xdk.app.media3exo.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only bookmarkUpdateIntervalMs has a default (15000 ms), so decoding fails if any other key is
 * missing.
 */
@Serializable
data class AccedoControlConfig(
    val bookmarkUpdateIntervalMs: Long = 15000,
    @SerialName("nextEpisodeUiThreshold") val nextEpisodeUiThresholdInSec: Long,
    @SerialName("playerControlVisibleThreshold") val playerControlVisibleThresholdInSec: Long,
    @SerialName("playerRatingVisibleThreshold") val playerRatingVisibleThresholdInSec: Long,
    @SerialName("skipIntroHideThreshold") val skipIntroHideThresholdInSec: Long,
    @SerialName("skipIntroMinDuration") val skipIntroMinDurationInSec: Long,
) {
    companion object {
        /**
         * Zeroes every field, including bookmarkUpdateIntervalMs, which would otherwise be 15000.
         */
        val EMPTY = AccedoControlConfig(
            bookmarkUpdateIntervalMs = 0,
            nextEpisodeUiThresholdInSec = 0,
            playerControlVisibleThresholdInSec = 0,
            playerRatingVisibleThresholdInSec = 0,
            skipIntroHideThresholdInSec = 0,
            skipIntroMinDurationInSec = 0
        )
    }
}
