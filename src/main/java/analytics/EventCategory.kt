/*
 * Holds a single constant, PLAYER, so every event falls in that category.
 */
package analytics

/**
 * The area of the app an analytics event belongs to.
 */
enum class EventCategory {
    PLAYER,
}
