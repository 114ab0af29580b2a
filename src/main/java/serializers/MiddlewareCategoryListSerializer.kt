/*
 * Splits a category array with entries(): objects that carry error_code go to the errors, the
 * remaining objects to the entries, and elements that are not objects are dropped. It shares that
 * split and the error decoding with the video list.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import serializer.MiddlewareErrorSerializer
import serializer.entries
import tv.accedo.elevate.data.remote.service.mw.model.MiddlewareCategoryList

/**
 * Decodes the middleware's array of categories; entries with an error_code are its errors.
 * Decode-only.
 */
object MiddlewareCategoryListSerializer : KSerializer<MiddlewareCategoryList> {
    /**
     * The descriptor of a list of categories, matching the JSON's shape.
     */
    override val descriptor: SerialDescriptor = ListSerializer(MiddlewareCategorySerializer).descriptor

    override fun serialize(encoder: Encoder, value: MiddlewareCategoryList): Nothing {
        throw UnsupportedOperationException()
    }

    override fun deserialize(decoder: Decoder): MiddlewareCategoryList {
        // Errors come first from the partition, so the destructuring order matters; swapping it
        // would decode errors as categories.
        val (errors, categories) = (decoder as JsonDecoder).decodeJsonElement().jsonArray.entries()
        return MiddlewareCategoryList(
            entries = categories.map(MiddlewareCategorySerializer::decode),
            errors = errors.map(MiddlewareErrorSerializer::decode),
        )
    }
}
