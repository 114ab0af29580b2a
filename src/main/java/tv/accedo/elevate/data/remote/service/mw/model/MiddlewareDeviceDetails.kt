/*
 * Serializable device description whose four string fields have no defaults, so decoding fails
 * when any of them is missing.
 */
package tv.accedo.elevate.data.remote.service.mw.model

import kotlinx.serialization.Serializable

@Serializable
data class MiddlewareDeviceDetails(
    val deviceName: String,
    val deviceType: String,
    val modelNo: String,
    val serialNo: String
)
