/*
 * Decodes a JSON object into a MediaAsset by reading each field by hand, so the JSON keys in the
 * companion differ from the descriptor's element names. deserialize accepts only a JSON decoder.
 * Scalar fields go through getStringValue, so a missing or non-primitive value becomes an empty
 * string. Nested arrays are decoded through the shared JSON instance, using each element type's
 * serializer. Text tracks are then narrowed to subtitle and caption kinds, HLS sources that carry
 * only an APPLE key system are dropped, and variants are keyed by language. Encoding is not
 * supported.
 */
package tv.accedo.xdk.app.media3exo.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import tv.accedo.xdk.app.JSON
import tv.accedo.xdk.app.media3exo.model.CuePoint
import tv.accedo.xdk.app.media3exo.model.DeliveryType
import tv.accedo.xdk.app.media3exo.model.DrmScheme
import tv.accedo.xdk.app.media3exo.model.MediaAsset
import tv.accedo.xdk.app.media3exo.model.Source
import tv.accedo.xdk.app.media3exo.model.Subtitle
import tv.accedo.xdk.app.media3exo.model.Variant

class MediaAssetSerializer : KSerializer<MediaAsset> {
    companion object {
        const val KEY_ID = "id"
        const val KEY_REFERENCE_ID = "reference_id"
        const val KEY_CUEPOINTS = "cue_points"
        const val KEY_DESCRIPTION = "description"
        const val KEY_LONG_DESCRIPTION = "long_description"
        const val KEY_DURATION = "duration"
        const val KEY_TITLE = "name"
        const val KEY_SOURCES = "sources"
        const val KEY_VARIANTS = "variants"
        const val KEY_TEXT_TRACKS = "text_tracks"
        const val KEY_CUSTOM_FIELDS = "custom_fields"
        const val TEXT_TRACK_KIND_SUBTITLES = "subtitles"
        const val TEXT_TRACK_KIND_CAPTIONS = "captions"
    }

    /**
     * These element names are the Kotlin property names, not the JSON keys, and deserialize never
     * reads elements by index, so this descriptor only names the shape.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tv.accedo.xdk.app.media3exo.model.MediaAsset") {
        element<String>("id")
        element<String>("title")
        element<String>("referenceId")
        element<String>("description")
        element<String>("longDescription")
        element<Long>("durationInMs")
        element("customFields", MapSerializer(String.serializer(), String.serializer()).descriptor)
        element("sources", ListSerializer(Source.serializer()).descriptor)
        element("subtitles", ListSerializer(Subtitle.serializer()).descriptor)
        element("variants", ListSerializer(Variant.serializer()).descriptor)
        element("cuePoints", ListSerializer(CuePoint.serializer()).descriptor)
    }

    /**
     * Any attempt to encode a MediaAsset throws.
     */
    override fun serialize(encoder: Encoder, value: MediaAsset): Nothing {
        throw UnsupportedOperationException()
    }

    override fun deserialize(decoder: Decoder): MediaAsset {
        val decoderJson = (decoder.asJsonDecoder())
            .decodeJsonElement()
            .jsonObject

        val mediaId = decoderJson.getStringValue(KEY_ID)
        val title = decoderJson.getStringValue(KEY_TITLE)
        val refId = decoderJson.getStringValue(KEY_REFERENCE_ID)
        val description = decoderJson.getStringValue(KEY_DESCRIPTION)
        val longDescription = decoderJson.getStringValue(KEY_LONG_DESCRIPTION)
        // Accepts a JSON number or a numeric string. A missing key, a JSON null, a fraction such
        // as 12.5 or any non-numeric text makes toLong or getValue throw, which yields 0.
        val durationInMs = runCatching {
            decoderJson.getValue(KEY_DURATION).jsonPrimitive.content.toLong()
        }.getOrElse { 0L }

        val customFields = mutableMapOf<String, String>()
        // When custom_fields is absent the map stays empty. If it is present but not an object,
        // the jsonObject call throws and the whole decode fails.
        val customFieldsJson = decoderJson[KEY_CUSTOM_FIELDS]

        if (customFieldsJson != null) {
            customFieldsJson.jsonObject.entries.forEach {
                if (!customFields.containsKey(it.key)) {
                    // Values are stored trimmed, so " HD " becomes "HD". A nested object or array
                    // value is not caught here and aborts decoding.
                    customFields[it.key] = it.value.jsonPrimitive.content.trim()
                }
            }
        }

        // A missing text_tracks key gives an empty list. The kind match is exact and
        // case-sensitive, so "Captions" or "chapters" tracks are dropped.
        val subtitles = decoderJson[KEY_TEXT_TRACKS]?.jsonArray?.map {
            JSON.decodeFromJsonElement(Subtitle.serializer(), it)
        }?.filter {
            it.kind == TEXT_TRACK_KIND_CAPTIONS || it.kind == TEXT_TRACK_KIND_SUBTITLES
        } ?: emptyList()

        // Drop HLS sources whose only DRM system is Apple's
        val sources = decoderJson[KEY_SOURCES]?.jsonArray?.map {
            JSON.decodeFromJsonElement(Source.serializer(), it)
        }?.filterNot {
            // A source whose map holds APPLE plus WIDEVINE has size 2 and is kept. An HLS source
            // with an empty map is also kept.
            it.deliveryType == DeliveryType.HLS && it.licenseServerMap.size == 1 && it.licenseServerMap.containsKey(DrmScheme.APPLE)
        } ?: emptyList()

        val variants = decoderJson[KEY_VARIANTS]?.jsonArray?.map {
            JSON.decodeFromJsonElement(Variant.serializer(), it)
        } ?: emptyList()

        val cuePoints = decoderJson[KEY_CUEPOINTS]?.jsonArray?.map {
            JSON.decodeFromJsonElement(CuePoint.serializer(), it)
        } ?: emptyList()

        // variants.associateBy keeps the last variant for each language, so earlier entries with
        // the same language are lost.
        return MediaAsset(
            id = mediaId,
            title = title,
            referenceId = refId,
            description = description,
            longDescription = longDescription,
            durationInMs = durationInMs,
            customFields = customFields,
            sources = sources,
            subtitles = subtitles,
            variants = variants.associateBy { it.language },
            cuePoints = cuePoints
        )
    }
}
