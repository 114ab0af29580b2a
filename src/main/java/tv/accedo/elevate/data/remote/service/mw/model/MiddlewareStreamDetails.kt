/*
 * Wraps a required job, so decoding fails if it is absent.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class MiddlewareStreamDetails(
    val job: MiddlewareJob
)
