/*
 * Holds one shared Json setup that ignores unknown keys, coerces invalid values, and omits nulls.
 */
package tv.accedo.xdk.app

import kotlinx.serialization.json.Json

val JSON: Json = Json {
    encodeDefaults = true
    ignoreUnknownKeys = true
    coerceInputValues = true
    isLenient = true
    explicitNulls = false
    allowSpecialFloatingPointValues = true
}
