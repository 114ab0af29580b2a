/*
 * One content item, shared by the recommendation and search responses.
 */
package tv.accedo.elevate.data.remote.service.jump.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take empty or zero defaults; both image fields also accept an explicit null.
 */
@Serializable
internal data class JumpResult(
    val contentId: String = "",
    val contentType: String = "",
    val rank: Int = 0,
    val genres: List<String> = emptyList(),
    val imageLandscapeCard: String? = "",
    @SerialName("imagelandscape") val imageLandscape: String? = "",
    val title: String = "",
)
