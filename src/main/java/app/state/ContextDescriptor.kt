package app.state

import kotlin.reflect.KClass

/**
 * Delegates everything to original except serialName, which appends the class's simple name. For
 * example, "Foo" with kClass Bar gives "Foo<Bar>", and a class with no simple name gives
 * "Foo<null>".
 */
class ContextDescriptor(original: StateInfoImpl, private val kClass: KClass<*>) : StateInfo {

    private val original: StateInfo = original

    override val serialName: String =
        "${original.serialName}<${kClass.simpleName}>"

    override val isNullable: Boolean get() = original.isNullable
    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override val elementsCount: Int get() = original.elementsCount
    override fun getElementName(index: Int): String = original.getElementName(index)
    override val annotations: List<Annotation> get() = original.annotations
    override fun getElementAnnotations(index: Int): List<Annotation> =
        original.getElementAnnotations(index)

    override val kind: DescriptorBase get() = original.kind

    override fun getElementDescriptor(index: Int): StateInfo =
        original.getElementDescriptor(index)

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    override val isInline: Boolean get() = original.isInline

    override fun equals(other: Any?): Boolean {
        if (other !is ContextDescriptor) return false
        // Two instances are equal only if both the wrapped descriptor and the class match.
        return this.original == other.original && other.kClass == kClass
    }


    /**
     * For example, the result is kClass.hashCode() * 31 + serialName.hashCode().
     */
    override fun hashCode(): Int {
        var result = kClass.hashCode() * 31
        result += serialName.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContextDescriptor(kClass: $kClass, original: $original)"
    }
}
