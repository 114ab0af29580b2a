/*
 * Module-internal serializable profile record; only userId and profileId are required, and absent
 * fields decode to empty strings, false or an empty watchlist.
 */
package tv.accedo.elevate.domain.model.account

import kotlinx.serialization.Serializable

@Serializable
internal data class MiddlewareProfile(
    val userId: String,
    val profileId: String,
    val name: String = "",
    val avatar: String = "",
    val avatarId: String = "",
    val rating: String = "",
    val lang: String = "",
    val pin: String = "",
    val isKids: Boolean = false,
    val isPrincipal: Boolean = false,
    val watchlist: List<String> = listOf(),
)
