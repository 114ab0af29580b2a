/*
 * Holds a middleware job state; a missing field decodes as empty.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class MiddlewareJob(
    val state: String = ""
)
