package tv.accedo.elevate.billing.model

/**
 * The state of a billing purchase
 */
enum class BillingPurchaseState {
    /** The user has completed the purchase */
    PURCHASED,

    /** The user has completed purchase flow, but the transaction is still pending */
    PENDING,

    /** Unspecified or unknown state */
    UNSPECIFIED;

    companion object {
        /**
         * Maps a numeric state code. For example, of(2) yields PENDING and of(0) yields
         * UNSPECIFIED.
         */
        fun of(code: Int) = when (code) {
            1 -> PURCHASED
            2 -> PENDING
            // Any other code falls back to UNSPECIFIED
            else -> UNSPECIFIED
        }
    }
}
