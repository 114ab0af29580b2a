/*
 * Session state: LoggedIn holds the token, user, profile and subscriptions, while Anonymous holds
 * none of them.
 */
package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.account.Profile
import tv.accedo.elevate.domain.model.account.Subscription

sealed class AuthState {
    data class LoggedIn(
        val token: String = "",
        val userId: String = "",
        val expiration: Long = 0,
        val profile: Profile? = null,
        val subscriptions: List<Subscription> = emptyList(),
        val accountType: String = ""
    ) : AuthState()


    data object Anonymous : AuthState()

    val isLoggedIn: Boolean
        get() = this is LoggedIn

    /**
     * True only when logged in with a profile whose pin is non-empty; a null profile or pin gives
     * false.
     */
    val isPinProtected: Boolean
        get() = (this as? LoggedIn)?.profile?.pin?.isNotEmpty() == true
}
