/*
 * Decodes a search response; absent keys default to no results and status 200.
 */
package tv.accedo.elevate.data.remote.service.jump.model

import kotlinx.serialization.Serializable

@Serializable
internal data class JumpSearchResults(
    val result: List<JumpResult> = emptyList(),
    val statusCode: Int = 200,
)
