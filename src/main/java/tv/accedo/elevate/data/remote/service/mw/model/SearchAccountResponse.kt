/*
 * Serializable model carrying four required boolean flags on an account's mobile, email, password
 * and terms status.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchAccountResponse(
    val isMobileVerified: Boolean,
    val isEmailVerified: Boolean,
    val isPasswordExists: Boolean,
    val termsAndConditionsChecked: Boolean,
)
