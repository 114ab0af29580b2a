/*
 * Declares a serializable class with no properties, so it holds no values.
 */
package tv.accedo.elevate.data.control.model

import kotlinx.serialization.Serializable

@Serializable
class FeatureFlags {
}
