/*
 * Closed set of login outcomes; only Success carries the signed-in User.
 */
package tv.accedo.elevate.domain.model.account

sealed interface LoginResult {
    data class Success(val user: User): LoginResult
    data object InvalidCredentials: LoginResult
    data object GenericError: LoginResult
}
