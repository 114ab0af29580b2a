/*
 * When invoked with a builder, calls n5.a_2.a once per named entry, naming by kind: "key" and
 * "value" for 0, "first" and "second" for 1, each taking a serializer's d(); any other kind uses
 * keySerializer as EnumValues and valueSerializer as a String base.
 */
package app.serialization

import androidx.core.view.i1_2

class DescriptorBuilder(private val keySerializer: m5.b_2, private val valueSerializer: Any?, private val kind: Int) : (n5.a_2) -> Unit {
    override fun invoke(p: n5.a_2) = describe(p)

    fun describe(builder: n5.a_2) {
        when (kind) {
            0 -> {
                n5.a_2.a(builder, "key", keySerializer.d())
                n5.a_2.a(builder, "value", (valueSerializer as m5.b_2).d())
            }
            1 -> {
                n5.a_2.a(builder, "first", keySerializer.d())
                n5.a_2.a(builder, "second", (valueSerializer as m5.b_2).d())
            }
            else -> {
                val enumNames = (keySerializer as EnumValues).values
                val base = valueSerializer as String

                for (enumName in enumNames) {
                    // Each entry joins the base and the constant name with a dot, e.g. base Color
                    // with constant RED gives Color.RED.
                    val descriptor = c5.a_2.i("$base.${enumName.name}", n5.l_2.d, arrayOf<n5.g_2>(), i1_2.o)
                    n5.a_2.a(builder, enumName.name, descriptor)
                }
            }
        }
    }
}
