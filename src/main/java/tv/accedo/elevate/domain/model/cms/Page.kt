/*
 * Holds a CMS page as a serializable value: its id, title, template kind, containers and a theme
 * map from string keys to integers. Every field has a default, so Page() and EMPTY describe the
 * same blank page. Template strings from the CMS are turned into enum values through Template.get.
 */
package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable

/**
 * Model that represents a CMS page
 */
@Serializable
data class Page(
    val id: String = "",
    val title: String = "",
    val template: Template = Template.EMPTY,
    val containerList: List<Container> = listOf(),
    val theme: Map<String, Int> = mapOf()
) {
    /**
     * Models the template that a page represents.
     */
    enum class Template {
        MODULAR,
        FILTER,
        MY_CONTENT,
        EPG,
        SEARCH,
        SHOW_DETAIL,
        MOVIE_DETAIL,
        MATCH_DETAIL,
        UPCOMING_MATCH_DETAIL,
        LEAGUE_DETAIL,
        TEAM_DETAIL,
        PROGRAM_DETAIL,
        PROFILE,
        CATEGORY,
        VIEW_ALL,
        SIGN_IN,
        DOWNLOADS,
        MORE,
        PLAYER,
        /**
         * EMPTY is the default template for a Page and the fallback for any string that
         * Template.get does not recognise.
         */
        EMPTY,
        COLLECTION;

        /**
         * Matching is exact and case-sensitive, so "elevate-player" yields PLAYER, while
         * "Elevate-Player" or a blank string yields EMPTY.
         */
        companion object {
            /**
             * Utility method to parse string to [Template] object, falling back to [EMPTY].
             */
            fun get(template: String): Template = when (template) {
                "elevate-modular-ui" -> MODULAR
                "elevate-filter" -> FILTER
                "elevate-my-content" -> MY_CONTENT
                "elevate-profile" -> PROFILE
                "elevate-sign-in" -> SIGN_IN
                "elevate-search" -> SEARCH
                "elevate-epg" -> EPG
                "elevate-show-detail" -> SHOW_DETAIL
                "elevate-movie-detail" -> MOVIE_DETAIL
                "elevate-program-detail" -> PROGRAM_DETAIL
                "elevate-team-detail" -> TEAM_DETAIL
                "elevate-league-detail" -> LEAGUE_DETAIL
                "elevate-match-detail" -> MATCH_DETAIL
                "elevate-upcoming-match-detail" -> UPCOMING_MATCH_DETAIL
                "elevate-category" -> CATEGORY
                "elevate-view-all" -> VIEW_ALL
                "elevate-downloads" -> DOWNLOADS
                "elevate-more" -> MORE
                "elevate-player" -> PLAYER
                "elevate-collection" -> COLLECTION
                else -> EMPTY
            }
        }
    }

    companion object {
        /**
         * Built from all defaults, so by data class equality any Page constructed with no
         * arguments compares equal to EMPTY.
         */
        val EMPTY = Page()
    }
}
