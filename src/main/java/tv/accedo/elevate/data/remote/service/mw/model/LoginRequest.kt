/*
 * Serializable login request payload carrying only the MiddlewareDeviceDetails of the device.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val deviceDetails: MiddlewareDeviceDetails,
)
