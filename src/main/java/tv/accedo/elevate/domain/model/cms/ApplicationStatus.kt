package tv.accedo.elevate.domain.model.cms

/**
 * Class for holding the different valid application statuses
 */
enum class ApplicationStatus {
    /**
     * Declaration order sets ordinals, so reordering changes ordinal and compareTo results.
     */
    NO_OP,
    ACTIVE,
    MAINTENANCE,
    ERROR,
    OFFLINE,
    GEO_LOCATION_BLOCKED
}
