package tv.accedo.elevate.domain.model

/**
 * Represents the state of an event
 */
enum class EventState {
    /**
     * Declaration order fixes the ordinals, so reordering changes ordinal comparisons.
     */
    UPCOMING,
    LIVE,
    FINISHED
}
