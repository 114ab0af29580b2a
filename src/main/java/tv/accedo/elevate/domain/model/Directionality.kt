/*
 * Represents text direction as an enum that is its own kotlinx serializer, writing lowercase names
 * and reading them back in any case.
 */
package tv.accedo.elevate.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

enum class Directionality {
    LTR,
    RTL;

    companion object : KSerializer<Directionality> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("directionality", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Directionality {
            // valueOf throws IllegalArgumentException for anything other than ltr or rtl; for
            // example, "Rtl" decodes to RTL, while "auto" fails.
            return valueOf(decoder.decodeString().uppercase())
        }

        override fun serialize(encoder: Encoder, value: Directionality) {
            encoder.encodeString(value.name.lowercase())
        }
    }
}

fun getDirectionalityType(value: String): Directionality {
    // Unlike deserialize, this never fails: any value other than rtl, in any case, yields LTR.
    return if (value.lowercase() == "rtl") Directionality.RTL else Directionality.LTR
}
