/*
 * Carries four required flags on a user's verification state, with no defaults.
 */
package tv.accedo.elevate.domain.model.account

data class UserVerification(
    val isMobileVerified: Boolean,
    val isEmailVerified: Boolean,
    val isPasswordExists: Boolean,
    val termsAndConditionsChecked: Boolean,
)
