/*
 * Holds a layout direction and a key-to-text dictionary; EMPTY gives left-to-right with no
 * entries.
 */
package tv.accedo.elevate.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Localization(
    val layoutDirection: Directionality,
    val dictionary: Map<String, String>
) {
    companion object {
        val EMPTY = Localization(Directionality.LTR, mapOf())
    }
}
