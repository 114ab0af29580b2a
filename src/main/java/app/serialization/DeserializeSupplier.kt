/*
 * Kind 0 decodes only while source.isClosed() reports true and yields null otherwise; any other
 * kind decodes unconditionally. Both paths cast source to r5.a_2, so a source of another type
 * throws ClassCastException.
 */
package app.serialization

import app.support.Support

/**
 * Decodes a value from [source] with [deserializer] when invoked.
 */
class DeserializeSupplier(private val source: DecoderSource, private val deserializer: m5.a_2, private val defaultValue: Any?, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                    if (source.isClosed()) {
                        Support.decode(source as r5.a_2, deserializer)
                    } else {
                        null
                    }
                }
            else -> Support.decode(source as r5.a_2, deserializer)
        }
}
