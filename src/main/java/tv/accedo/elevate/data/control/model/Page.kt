/*
 * Serializable page description whose fields all default to empty values, so keys missing from the
 * input can still decode.
 */
package tv.accedo.elevate.data.control.model

import kotlinx.serialization.Serializable

@Serializable
data class Page(
    val id: String = "",
    val title: String = "",
    val template: String = "",
    val containerList: List<Container> = emptyList(),
    val colorsMap: Map<String, Int> = emptyMap(),
) {
    companion object {
        /**
         * Shared blank page built only from those defaults.
         */
        val EMPTY = Page()
    }
}
