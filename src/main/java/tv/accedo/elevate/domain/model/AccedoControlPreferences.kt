/*
 * Holds an app id plus an optional gid that defaults to null.
 */
package tv.accedo.elevate.domain.model

data class AccedoControlPreferences(
    val appId: String,
    val gid: String? = null
)
