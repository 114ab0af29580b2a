/*
 * Pairs a locale code with its display name; EMPTY holds both empty.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

@Serializable
data class LocaleData(
    val code: String = "",
    val displayName: String = "",
) {
    companion object {
        val EMPTY = LocaleData()
    }
}
