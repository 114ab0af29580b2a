/*
 * Decodes one JSON source entry into a Source. It reads the URL, codecs, type and container as
 * strings and collects a license URL for each known DRM system under key_systems. It requires a
 * JSON decoder and refuses to encode.
 */
package tv.accedo.xdk.app.media3exo.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import tv.accedo.xdk.app.media3exo.model.DeliveryType
import tv.accedo.xdk.app.media3exo.model.DrmScheme
import tv.accedo.xdk.app.media3exo.model.Source

class SourceSerializer : KSerializer<Source> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("tv.accedo.xdk.app.media3exo.model.Source") {
        element<DeliveryType>("deliveryType")
        element<String>("mediaSourceUrl")
        element(
            "licenseServerMap",
            MapSerializer(serializer<DrmScheme>(), serializer<String>()).descriptor,
        )
    }

    override fun serialize(encoder: Encoder, value: Source): Nothing {
        throw UnsupportedOperationException()
    }

    override fun deserialize(decoder: Decoder): Source {
        val json = decoder
            .asJsonDecoder()
            .decodeJsonElement()
            .jsonObject

        val url = json.getStringValue("src")
        val codec = json.getStringValue("codecs")
        val type = json.getStringValue("type")
        // container is consulted only when type is empty.
        val container = json.getStringValue("container")

        val drmInfo = mutableMapOf<DrmScheme, String>()

        // With type "" and container "mp4", the container string is passed to fromString. If both
        // are empty, fromString receives "".
        val deliveryType = if (type.isEmpty() && container.isNotEmpty()) {
            DeliveryType.fromString(container)
        } else {
            DeliveryType.fromString(type)
        }

        // Without key_systems the map stays empty. If it is present but not an object, or holds a
        // non-object entry, jsonObject throws.
        if (json.containsKey("key_systems")) {
            val keyPrinciples = json.getValue("key_systems").jsonObject

            keyPrinciples.entries.forEach {
                // Keys are compared with each scheme's type string, and unknown systems are
                // skipped. A matched system with no URL field is still added with "", which counts
                // toward the map size checked when sources are filtered.
                when (it.key) {
                    DrmScheme.WIDEVINE.type -> {
                        drmInfo[DrmScheme.WIDEVINE] = it.value.jsonObject.getStringValue("license_url")
                    }
                    DrmScheme.PLAYREADY.type -> {
                        drmInfo[DrmScheme.PLAYREADY] = it.value.jsonObject.getStringValue("license_url")
                    }
                    // APPLE reads key_request_url instead of license_url.
                    DrmScheme.APPLE.type -> {
                        drmInfo[DrmScheme.APPLE] = it.value.jsonObject.getStringValue("key_request_url")
                    }
                }
            }
        }

        return Source(
            codecs = codec,
            deliveryType = deliveryType,
            mediaSourceUrl = url,
            licenseServerMap = drmInfo,
        )
    }
}
