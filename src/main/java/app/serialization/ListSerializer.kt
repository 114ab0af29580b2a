package app.serialization

import kotlin.reflect.KClass

/**
 * Serializer that collects elements into an [ArrayList] and converts them to an array of [eClass].
 *
 * @param E the element type.
 * @param eClass the `KClass` for the element [E]
 * @param elementSerializer the serializer for the elements.
 */
@Suppress("UNCHECKED_CAST")
class ListSerializer<E : Any>(
    private val eClass: KClass<E>,
    elementSerializer: m5.b_2
) : CollectionSerializer<E, MutableList<E>?, ArrayList<E>>(elementSerializer) {
    private val listDescriptor = ListDescriptor(elementSerializer.d(), 0)

    override fun d(): n5.g_2 = listDescriptor

    override fun empty(): MutableList<E>? {
        return ArrayList()
    }

    /**
     * The builder must be an ArrayList, or the cast throws ClassCastException.
     */
    override fun builderSize(list: MutableList<E>?): Int {
        list as ArrayList
        return list.size
    }

    override fun toResult(o: ArrayList<E>?): Any? {
        throw NullPointerException()
    }

    override fun toArray(list: MutableList<E>?): Array<E> {
        list as ArrayList
        // Created reflectively with eClass so the runtime type is E[], not Object[]; sized
        // exactly, toArray fills it in place. Example: three Strings give String[3].
        val array = java.lang.reflect.Array.newInstance(eClass.java, list.size) as Array<E>
        return list.toArray(array)
    }

    override fun insert(index: Int, o: MutableList<E>?, element: E) {
        o as ArrayList
        // Later elements shift right; index must be within 0..size or IndexOutOfBoundsException is
        // thrown.
        o.add(index, element)
    }
}
