/*
 * Maps the playback service's snake_case video object onto MiddlewareVideo by hand. The private
 * array helper turns a missing or non-array value into an empty list, and objects keeps only its
 * object elements, so odd or missing lists decode as empty.
 */
package serializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import tv.accedo.elevate.data.remote.service.mw.model.MiddlewareVideo
import tv.accedo.elevate.data.remote.service.mw.model.Source

/**
 * Decodes a video of the middleware, whose keys are the playback service's (name, long_description,
 * poster, custom_fields, text_tracks ...). Every key but id may be missing. Decode-only.
 */
object MiddlewareVideoSerializer : KSerializer<MiddlewareVideo> {
    /**
     * Decodes each source leniently, so source fields unknown to Source do not fail it.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Lists only five elements for serialization tooling; decode never reads it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tv.accedo.elevate.data.remote.service.mw.model.MiddlewareVideo") {
        element<String>("id")
        element<String>("name")
        element<Long>("duration")
        element<List<String>>("tags")
        element<Map<String, String>>("customFields")
    }

    override fun serialize(encoder: Encoder, value: MiddlewareVideo): Nothing {
        throw UnsupportedOperationException()
    }

    override fun deserialize(decoder: Decoder): MiddlewareVideo =
        decode((decoder as JsonDecoder).decodeJsonElement().jsonObject)

    /**
     * Only a missing id fails the decode; every other field has a default.
     */
    fun decode(video: JsonObject): MiddlewareVideo {
        // A missing or non-object custom_fields value acts as an empty object.
        val customFields = video["custom_fields"] as? JsonObject ?: JsonObject(emptyMap())
        // Numbers come through their string content, so 5400 gives 5400, while "12.5" does not
        // parse as a Long and gives 0. offline_enabled is true only for the text "true" in any
        // case. Custom fields and tags keep only primitive, non-null values. parent_show decodes
        // by these same rules, so it also needs an id, and a malformed source throws.
        return MiddlewareVideo(
            id = video.string("id") ?: throw IllegalArgumentException("a video without id"),
            name = video.string("name").orEmpty(),
            description = video.string("description").orEmpty(),
            longDescription = video.string("long_description").orEmpty(),
            duration = video.string("duration")?.toLongOrNull() ?: 0L,
            offlineEnabled = video.string("offline_enabled").toBoolean(),
            publishedAt = video.string("published_at").orEmpty(),
            updatedAt = video.string("updated_at").orEmpty(),
            referenceId = video.string("reference_id").orEmpty(),
            posterUrl = video.string("poster").orEmpty(),
            thumbnailUrl = video.string("thumbnail").orEmpty(),
            tags = video.array("tags").mapNotNull { (it as? JsonPrimitive)?.contentOrNull },
            customFields = customFields.keys.mapNotNull { key -> customFields.string(key)?.let { key to it } }.toMap(),
            parentShow = (video["parent_show"] as? JsonObject)?.let(::decode),
            // the languages of the subtitle and caption tracks
            subtitlesList = video.objects("text_tracks")
                .filter { it.string("kind") == "subtitles" || it.string("kind") == "captions" }
                .mapNotNull { it.string("srclang") },
            timestamp = video.string("timestamp")?.toLongOrNull() ?: 0L,
            sources = video.objects("sources").map { json.decodeFromJsonElement(Source.serializer(), it) },
            playheadSeconds = video.string("playhead_seconds")?.toIntOrNull() ?: 0,
        )
    }
}

/**
 * The array under key; a missing or non-array value gives an empty one.
 */
private fun JsonObject.array(key: String) = runCatching { get(key)?.jsonArray }.getOrNull().orEmpty()

/**
 * The objects of the array under key.
 */
internal fun JsonObject.objects(key: String): List<JsonObject> = array(key).filterIsInstance<JsonObject>()
