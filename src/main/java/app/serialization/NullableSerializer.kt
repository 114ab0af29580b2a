package app.serialization

/**
 * Serializer decorator for nullable types.
 *
 * @param serializer the real serializer for the not null types.
 */
class NullableSerializer(private val serializer: m5.b_2) : m5.b_2 {
    /**
     * The wrapped descriptor is built once and reused for every d() call.
     */
    private val nullableDescriptor = NullableDescriptor(serializer.d())

    override fun d(): n5.g_2 = nullableDescriptor

    /**
     * Hash and equality depend only on the wrapped serializer, so two wrappers of the same
     * serializer are interchangeable, for example as map keys.
     */
    override fun hashCode(): Int {
        return serializer.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as NullableSerializer

        if (serializer != other.serializer) return false
        return true
    }

    /**
     * Decodes with [serializer] when [decoder] reports a value, otherwise decodes null.
     */
    override fun c(decoder: o5.b_2): Any? =
        if (decoder.p()) decoder.k(serializer) else { decoder.j(); null }
}
