/*
 * Reads an error object straight from the JSON tree, not through the descriptor, so the
 * descriptor's names never have to match the snake_case keys. The string helper catches the
 * exception jsonPrimitive throws for an object or array and returns null, so every odd value falls
 * back to the model's default.
 */
package serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import tv.accedo.elevate.data.remote.service.mw.model.MiddlewareError

/**
 * Decodes an error entry of the middleware, which passes on the playback service's keys
 * (error_code, error_subcode, client_geo, message). Decode-only.
 */
object MiddlewareErrorSerializer : KSerializer<MiddlewareError> {
    const val KEY_CODE = "error_code"
    const val KEY_SUB_CODE = "error_subcode"
    const val KEY_GEO = "client_geo"
    const val KEY_MESSAGE = "message"

    /**
     * Describes the model for serialization tooling; deserialize bypasses it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tv.accedo.elevate.data.remote.service.mw.model.MiddlewareError") {
        element<String>("geo")
        element<String>("code")
        element<String>("subCode")
        element<String>("message")
    }

    override fun serialize(encoder: Encoder, value: MiddlewareError): Nothing {
        throw UnsupportedOperationException()
    }

    /**
     * Works only under kotlinx Json; any other decoder fails this cast.
     */
    override fun deserialize(decoder: Decoder): MiddlewareError =
        decode((decoder as JsonDecoder).decodeJsonElement().jsonObject)

    /**
     * Each key falls back to its own field of a default MiddlewareError, so an object with only
     * message keeps the default geo, code and subCode.
     */
    fun decode(json: JsonObject): MiddlewareError {
        val default = MiddlewareError()
        return MiddlewareError(
            geo = json.string(KEY_GEO) ?: default.geo,
            code = json.string(KEY_CODE) ?: default.code,
            subCode = json.string(KEY_SUB_CODE) ?: default.subCode,
            message = json.string(KEY_MESSAGE) ?: default.message,
        )
    }
}

/**
 * A missing, null or non-primitive value gives null.
 */
internal fun JsonObject.string(key: String): String? =
    runCatching { get(key)?.jsonPrimitive?.contentOrNull }.getOrNull()
