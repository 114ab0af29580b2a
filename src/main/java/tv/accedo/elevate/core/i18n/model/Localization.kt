/*
 * Holds one locale's layout direction and string table; EMPTY is a left-to-right localization with
 * no strings.
 */
package tv.accedo.elevate.core.i18n.model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.LayoutDirection

@Immutable
data class Localization(
    val layoutDirection: LayoutDirection,
    val strings: Map<String, String>,
) {
    companion object {
        val EMPTY = Localization(LayoutDirection.Ltr, emptyMap())
    }
}
