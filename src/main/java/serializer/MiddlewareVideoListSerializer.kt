/*
 * Sorts the middleware's array in one pass: objects with an error_code key decode as errors, the
 * rest as videos. Elements that are not objects are dropped.
 */
package serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import tv.accedo.elevate.data.remote.service.mw.model.MiddlewareVideoList

/**
 * Decodes the middleware's array of videos, in which an entry that carries an error_code is an
 * error (a video that can't be had, such as one blocked in the client's country) rather than a
 * video. Decode-only.
 */
object MiddlewareVideoListSerializer : KSerializer<MiddlewareVideoList> {
    /**
     * Borrows the descriptor of a list of videos, since the JSON is one such array.
     */
    override val descriptor: SerialDescriptor = ListSerializer(MiddlewareVideoSerializer).descriptor

    override fun serialize(encoder: Encoder, value: MiddlewareVideoList): Nothing {
        throw UnsupportedOperationException()
    }

    override fun deserialize(decoder: Decoder): MiddlewareVideoList {
        // partition puts the matching objects (the errors) first. For example, [{"id":"1"},
        // {"error_code":"x"}, 3] gives one video and one error, and the 3 is dropped.
        val (errors, videos) = (decoder as JsonDecoder).decodeJsonElement().jsonArray.entries()
        return MiddlewareVideoList(
            videos = videos.map(MiddlewareVideoSerializer::decode),
            errors = errors.map(MiddlewareErrorSerializer::decode),
        )
    }
}

/**
 * Splits the objects of a list response into its errors and its entries.
 */
fun JsonArray.entries(): Pair<List<JsonObject>, List<JsonObject>> =
    filterIsInstance<JsonObject>().partition { it.containsKey(MiddlewareErrorSerializer.KEY_CODE) }
