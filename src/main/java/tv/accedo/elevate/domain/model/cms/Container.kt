package tv.accedo.elevate.domain.model.cms

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.Asset

/**
 * Describes a UI section: its title, the layout given by [template], the loaded [items]
 * and the [query] used to populate it.
 */
@Serializable
data class Container(
    /** Display title of the section. */
    val title: String = "",

    /** Defines the layout and visual presentation style of the section. */
    val template: Template,

    /** True when this section is shown as an all-items view. */
    val isViewAll: Boolean = false,

    /** Maximum number of items to display. */
    val maxItems: Int = Int.MAX_VALUE,

    /** List of [Asset]s loaded into this section. */
    val items: List<Asset> = emptyList(),

    /**
     * The query used to populate this section.
     */
    val query: String = "",

    /**
     * Jump parameter identifier for this section.
     */
    val jumpParamId: String = "",

    /**
     * The interval in milliseconds to automatically refresh the container's items.
     * Default is 60 seconds.
     */
    val autoRefreshIntervalMs: Long = 60000L,

    /**
     * Enables or disables automatic periodic refreshing of the container's items.
     */
    val autoRefresh: Boolean = false,
) {
    /** Whether the template's item type is [ItemType.ContinueWatching]. */
    val isContinueWatching: Boolean get() = template.itemType is ItemType.ContinueWatching

    /** Layout orientation of a section. */
    @Serializable
    sealed interface Orientation {
        @Serializable
        object Horizontal : Orientation

        @Serializable
        object Vertical : Orientation
    }

    /**
     * Categorizes the nature of the items within this section.
     */
    @Serializable
    sealed interface ItemType {
        /**
         * Data objects get equals, hashCode and a toString of their own name, which fromString
         * compares against.
         */
        @Serializable
        data object Portrait : ItemType

        @Serializable
        data object Wide : ItemType

        @Serializable
        data object Category : ItemType

        @Serializable
        data object GenericMatch : ItemType

        @Serializable
        data object ContinueWatching : ItemType

        @Serializable
        data object LiveMatch : ItemType

        @Serializable
        data object UpcomingMatch : ItemType

        @Serializable
        data object Favorite : ItemType

        @Serializable
        data object League : ItemType

        @Serializable
        data object Character : ItemType

        @Serializable
        data object Highlight : ItemType

        /**
         * Portrait, UpcomingMatch, League and Character are the only item types that are not wide.
         */
        val isWide: Boolean
            get() = this is Wide || this is Category || this is GenericMatch || this is ContinueWatching || this is LiveMatch || this is Favorite || this is Highlight

        companion object {
            /**
             * Matching relies on data objects printing their simple name, so "Wide" yields Wide.
             * Any other string, including an empty or differently cased one, yields Portrait.
             */
            fun fromString(string: String): ItemType = when (string) {
                Wide.toString() -> Wide
                ContinueWatching.toString() -> ContinueWatching
                Category.toString() -> Category
                Character.toString() -> Character
                GenericMatch.toString() -> GenericMatch
                Highlight.toString() -> Highlight
                LiveMatch.toString() -> LiveMatch
                UpcomingMatch.toString() -> UpcomingMatch
                League.toString() -> League
                Favorite.toString() -> Favorite
                else -> Portrait
            }
        }
    }

    /**
     * Sealed interface defining how a section is presented to the user.
     */
    @Serializable
    sealed interface Template {
        /**
         * Every template carries an item type, so isContinueWatching can read it whatever the
         * template is.
         */
        val itemType: ItemType

        @Serializable
        data class Carousel(override val itemType: ItemType) : Template

        @Serializable
        data class Grid(override val itemType: ItemType) : Template

        /**
         * When no item type is given, a hero shows wide items.
         */
        @Serializable
        data class Hero(override val itemType: ItemType = ItemType.Wide) : Template
    }

    /** Whether pagination should be active for this container. */
    val isPaginationEnabled: Boolean get() = query.isNotEmpty() && !isViewAll && template !is Template.Hero
}
