/*
 * Helpers for the serializers in this package: one narrows a Decoder to JsonDecoder or throws
 * IllegalStateException, the other reads a string with an empty fallback.
 */
@file:JvmName("MediaAssetSerializerKt")

package tv.accedo.xdk.app.media3exo.api

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

internal fun Decoder.asJsonDecoder(): JsonDecoder =
    this as? JsonDecoder ?: error(
        "This serializer can be used only with Json format." +
            "Expected Decoder to be JsonDecoder, got ${this::class}",
    )

/**
 * A missing key, an object or an array gives "". A number gives its text, so 42 gives "42", and a
 * JSON null gives "null".
 */
fun JsonObject.getStringValue(key: String) =
    runCatching { getValue(key).jsonPrimitive.content }.getOrElse { "" }
