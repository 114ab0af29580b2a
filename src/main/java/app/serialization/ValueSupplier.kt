/*
 * Kind 0 passes holder and its descriptors to c5.a_2.Y; kind 1 yields the provider's value, or
 * r5.g_2.i when that is null; otherwise g6.b_2.h gets null without a provider, or an empty list
 * after clearing it.
 */
package app.serialization

class ValueSupplier(private val holder: DescriptorHolder, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> c5.a_2.Y(holder, holder.descriptors.value as Array<n5.g_2>)
            1 -> holder.provider?.value() ?: r5.g_2.i
            else -> {
                val list = holder.provider?.let {
                    it.clear()
                    ArrayList<Any?>(0)
                }
                g6.b_2.h(list)
            }
        }
}
