/*
 * Picks the active locale's layout direction and strings from localizations keyed by language tag,
 * keeping the chosen tag as Compose state so readers recompose when it changes. Each lookup tries
 * the full tag, then its language part, then the default tag.
 */
package tv.accedo.elevate.core.i18n.model

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.LayoutDirection

@Stable
class Localizations(
    private val defaultLocaleTag: String,
    private val localizations: Map<String, Localization>,
) {
    /**
     * Referential equality means assigning an equal but distinct String instance still counts as a
     * change.
     */
    var localeTag: String by mutableStateOf(
        value = defaultLocaleTag,
        policy = referentialEqualityPolicy(),
    )

    // Language part of a tag, e.g. "en" for "en-US".
    private val String.fallback: String
        get() = split(LANGUAGE_TAG_SEPARATOR).first()

    val layoutDirection: LayoutDirection
        get() = localizations[localeTag]?.layoutDirection
            ?: localizations[localeTag.fallback]?.layoutDirection
            ?: localizations[defaultLocaleTag]?.layoutDirection
            ?: LayoutDirection.Ltr

    /**
     * Unlike layoutDirection, there is no final default here: if no tag matches, reading this
     * throws IllegalStateException.
     */
    val strings: Map<String, String>
        get() = localizations[localeTag]?.strings
            ?: localizations[localeTag.fallback]?.strings
            ?: localizations[defaultLocaleTag]?.strings
            ?: error("Strings for language tag $localeTag not found")

    companion object {
        private const val LANGUAGE_TAG_SEPARATOR = '-'
    }
}
