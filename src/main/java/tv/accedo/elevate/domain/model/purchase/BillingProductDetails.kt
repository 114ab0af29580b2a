/*
 * Holds one billing product as plain domain data: its type, display text, subscription offers with
 * their ordered pricing phases, an optional one-time price, and the raw product JSON. Nested types
 * carry the offer and phase values, and RecurrenceMode turns an integer code into an enum.
 */
package tv.accedo.elevate.domain.model.purchase

data class BillingProductDetails (

    val type: BillingProductType,
    val title: String,
    val name: String,
    val productId: String,
    val description: String,
    val subscriptionOfferDetails: List<BillingSubscriptionOfferDetails>,
    val oneTimePurchaseOfferDetails: BillingOneTimePurchaseOfferDetails?,
    val originalProductDetailsJson: String,
) {
    enum class RecurrenceMode {

        INFINITE,
        FINITE,
        NON_RECURRENT;

        companion object {

            /**
             * Only codes 1 and 2 are recognised; any other value, such as 0 or 3, falls through to
             * NON_RECURRENT rather than failing.
             */
            fun of(code: Int) =
                when (code) {
                    1 -> INFINITE
                    2 -> FINITE
                    else -> NON_RECURRENT
                }
        }
    }

    data class BillingPricingPhase (

        val priceAmountMicros: Long,
        val formattedPrice: String,
        val priceCurrencyCode: String,
        val billingCycleCount: Int,
        val billingPeriod: String,
        val recurrenceMode: RecurrenceMode,
    )

    data class BillingOneTimePurchaseOfferDetails (

        val priceAmountMicros: Long,
        val formattedPrice: String,
        val priceCurrencyCode: String,
    )

    data class BillingSubscriptionOfferDetails (

        val basePlanId: String,
        val offerId: String?,
        val offerToken: String,
        val offerTags: List<String>,
        val pricingPhases: List<BillingPricingPhase>,
    )
}
