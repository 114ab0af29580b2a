/*
 * Serializable avatar record whose four string fields fall back to empty strings when absent from
 * the input.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class MiddlewareAvatar(
    val file: String = "",
    val id: String = "",
    val avatar: String = "",
    val avatarTemplate: String = ""
)
