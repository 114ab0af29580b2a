/*
 * Holds a user's id, tokens and expiration, all defaulting to empty or zero.
 */
package tv.accedo.elevate.domain.model.account

data class User(
    val userId: String = "",
    val token: String = "",
    val refreshToken: String = "",
    val expiration: Long = 0L,
)
