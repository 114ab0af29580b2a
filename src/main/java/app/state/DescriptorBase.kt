package app.state

/**
 * Kind of a [StateInfo], named by the simple name of its class.
 */
abstract class DescriptorBase {

    /**
     * The !! throws for classes with no simple name, such as anonymous objects.
     */
    final override fun toString(): String = this::class.simpleName!!

    /**
     * Hash code is computed via its [toString].
     */
    final override fun hashCode(): Int = toString().hashCode()
}
