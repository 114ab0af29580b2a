/*
 * Maps the snake_case category object onto the model field by field through the shared string
 * helper, without using the descriptor.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import serializer.string
import tv.accedo.elevate.data.remote.service.mw.model.MiddlewareCategory

/**
 * Decodes a category of the middleware (keys route, page_id, title, image_url); a missing key
 * gives "". Decode-only.
 */
object MiddlewareCategorySerializer : KSerializer<MiddlewareCategory> {
    /**
     * Used only by serialization tooling; the camelCase names differ from the JSON keys that
     * decode reads.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tv.accedo.elevate.data.remote.service.mw.model.MiddlewareCategory") {
        element<String>("route")
        element<String>("pageId")
        element<String>("title")
        element<String>("imageUrl")
    }

    override fun serialize(encoder: Encoder, value: MiddlewareCategory): Nothing {
        throw UnsupportedOperationException()
    }

    override fun deserialize(decoder: Decoder): MiddlewareCategory =
        decode((decoder as JsonDecoder).decodeJsonElement().jsonObject)

    /**
     * A null or non-primitive value also gives "", so {"title":null} gives the title "".
     */
    fun decode(json: JsonObject) = MiddlewareCategory(
        route = json.string("route").orEmpty(),
        pageId = json.string("page_id").orEmpty(),
        title = json.string("title").orEmpty(),
        imageUrl = json.string("image_url").orEmpty(),
    )
}
