/*
 * Holds one screen container as kotlinx.serialization data: its title, layout template, view-all
 * flag, and either a fixed item list or a query string, plus jump and refresh settings. The nested
 * Template enum names the layout kinds. Its get function turns template identifier strings into
 * those kinds and falls back to a portrait carousel for any unknown identifier.
 */
package tv.accedo.elevate.data.control.model

import kotlinx.serialization.Serializable

/**
 * jumpParamId and autoRefreshInterval have no defaults, so decoding fails when either field is
 * missing. A missing maxItems leaves the item count uncapped at Int.MAX_VALUE.
 */
@Serializable
data class Container(
    val title: String,
    val template: Template,
    val isViewAll: Boolean,
    val maxItems: Int = Int.MAX_VALUE,
    val items: List<AssetItem> = emptyList(),
    val query: String = "",
    val jumpParamId: String,
    val autoRefreshInterval: Int,
    val autoRefresh: Boolean = false
) {
    /**
     * Each constant is returned by at least one identifier in get. When Container itself is
     * decoded, this field is read by constant name, not through get.
     */
    enum class Template {
        HERO_BANNER,
        HERO_BANNER_PORTRAIT,
        CONTINUE_WATCHING,
        CAROUSEL_PORTRAIT,
        CAROUSEL_WIDE,
        CAROUSEL_CATEGORY_PORTRAIT,
        CAROUSEL_CATEGORY_WIDE,
        GRID_HORIZONTAL_PORTRAIT,
        GRID_HORIZONTAL_WIDE,
        GRID_VERTICAL_PORTRAIT,
        GRID_VERTICAL_WIDE,
        CAROUSEL_CATEGORY,
        CAROUSEL_CHARACTERS,
        CAROUSEL_GENERIC_MATCHES,
        CAROUSEL_HIGHLIGHTS,
        CAROUSEL_LIVE_MATCHES,
        CAROUSEL_UPCOMING_MATCHES,
        CAROUSEL_LEAGUES;

        companion object {

            /**
             * Matching is exact and case-sensitive, so "Elevate-Hero-Banner" falls to the else
             * branch and gives CAROUSEL_PORTRAIT. Several identifiers share one constant, e.g.
             * both "elevate-hero-banner" and "elevate-hero-banner-live" give HERO_BANNER.
             */
            fun get(template: String): Template = when(template) {
                "elevate-hero-banner" -> HERO_BANNER
                "elevate-hero-banner-sports" -> HERO_BANNER_PORTRAIT
                "elevate-continue-watching" -> CONTINUE_WATCHING
                "elevate-carousel-portrait" -> CAROUSEL_PORTRAIT
                "elevate-jump-portrait" -> CAROUSEL_PORTRAIT
                "elevate-carousel-wide" -> CAROUSEL_WIDE
                "elevate-carousel-category" -> CAROUSEL_CATEGORY
                "elevate-carousel-categories" -> CAROUSEL_CATEGORY
                "elevate-carousel-category-wide" -> CAROUSEL_CATEGORY_WIDE
                "elevate-carousel-category-portrait" -> CAROUSEL_CATEGORY_PORTRAIT
                "elevate-grid-horizontal-portrait" -> GRID_HORIZONTAL_PORTRAIT
                "elevate-grid-horizontal-wide" -> GRID_HORIZONTAL_WIDE
                "elevate-grid-vertical-portrait" -> GRID_VERTICAL_PORTRAIT
                "elevate-grid-vertical-wide" -> GRID_VERTICAL_WIDE
                "elevate-carousel-view-all-portrait" -> CAROUSEL_PORTRAIT
                "elevate-carousel-view-all-wide" -> CAROUSEL_WIDE
                "elevate-carousel-view-all-sports" -> CAROUSEL_GENERIC_MATCHES
                "elevate-carousel-view-all-sports-live" -> CAROUSEL_LIVE_MATCHES
                "elevate-carousel-view-all-sports-upcoming" -> CAROUSEL_UPCOMING_MATCHES
                "elevate-carousel-view-all-league-highlights" -> CAROUSEL_HIGHLIGHTS
                "elevate-characters" -> CAROUSEL_CHARACTERS
                "elevate-hero-banner-live" -> HERO_BANNER
                "elevate-carousel-sports-leagues" -> CAROUSEL_LEAGUES
                else -> CAROUSEL_PORTRAIT
            }
        }
    }
}
