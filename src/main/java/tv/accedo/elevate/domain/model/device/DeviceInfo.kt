/*
 * Describes the running device by hardware, OS, identifiers, resolution and user agent, with every
 * string defaulting to empty.
 */
package tv.accedo.elevate.domain.model.device

/**
 * The type defaults to Mobile, the same fallback DeviceType.fromString uses.
 */
data class DeviceInfo(val manufacturer: String = "",
                      val model: String = "",
                      val os: String = "",
                      val osVersion: String = "",
                      val osVersionNumber: String = "",
                      val uuid : String = "",
                      val id : String = "",
                      val name : String = "",
                      val type : DeviceType = DeviceType.Mobile,
                      val resolution : String = "",
                      val userAgent: String = "")
