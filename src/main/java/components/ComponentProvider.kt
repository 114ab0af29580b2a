/*
 * getComponent returns Any, so each caller casts it to the component it expects.
 */
package components

/**
 * An application that holds the dependency graph.
 */
interface ComponentProvider {
    fun getComponent(): Any
}
