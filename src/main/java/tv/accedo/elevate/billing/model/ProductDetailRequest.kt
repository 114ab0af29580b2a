/*
 * A product-details query is described as an id plus a product type. Subscription and Inapp fix
 * that type and pass productId as the id, overriding the base defaults of an empty id and
 * SUBSCRIPTION.
 */
package tv.accedo.elevate.billing.model

import tv.accedo.elevate.domain.model.purchase.BillingProductType

/**
 * Data representation to query [ProductDetails] from Google BillingClient
 */
sealed class ProductDetailRequest(
    internal val id: String = "",
    internal val type: BillingProductType = BillingProductType.SUBSCRIPTION,
) {
    data class Subscription(
        val productId: String,
    ) : ProductDetailRequest(
        id = productId,
        type = BillingProductType.SUBSCRIPTION,
    )

    data class Inapp(
        val productId: String,
    ) : ProductDetailRequest(
        id = productId,
        type = BillingProductType.IN_APP,
    )
}
