/*
 * Wraps another StateInfo and forwards every structural query to it, changing only the name. The
 * name is the original name followed by the class's simple name in angle brackets. Two wrappers
 * are equal when their originals and their classes are both equal. The hash code combines the
 * class with the derived name.
 */
package app.state

import kotlin.reflect.KClass

class ContextDescriptor(original: StateInfo, private val kClass: KClass<*>) : StateInfo {

    private val original: StateInfo = original

    /**
     * Example: original name "User" with class Foo gives "User<Foo>". For a class with no simple
     * name, such as an anonymous one, the template writes "null".
     */
    private val serialName: String =
        "${original.name}<${kClass.simpleName}>"

    override fun getName(): String = serialName

    override fun isNullable(): Boolean = original.isNullable
    override fun indexOf(name: String): Int = original.indexOf(name)
    override fun getSize(): Int = original.size
    override fun getNameAt(index: Int): String = original.getNameAt(index)
    override fun getAnnotations(): List<Any?> = original.annotations
    override fun getAnnotationsAt(index: Int): List<Any?> =
        original.getAnnotationsAt(index)

    override fun getDescriptor(): DescriptorBase = original.descriptor

    override fun getChildAt(index: Int): StateInfo =
        original.getChildAt(index)

    override fun isOptionalAt(index: Int): Boolean = original.isOptionalAt(index)

    override fun isInline(): Boolean = original.isInline

    override fun equals(other: Any?): Boolean {
        if (other !is ContextDescriptor) return false
        return this.original == other.original && other.kClass == kClass
    }


    override fun hashCode(): Int {
        // Example: a class hash of 2 and a name hash of 5 give 2 * 31 + 5 = 67.
        var result = kClass.hashCode() * 31
        result += serialName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContextDescriptor(kClass: $kClass, original: $original)"
    }
}
