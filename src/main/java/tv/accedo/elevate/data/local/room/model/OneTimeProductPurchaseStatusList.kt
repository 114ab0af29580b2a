package tv.accedo.elevate.data.local.room.model

import tv.accedo.elevate.data.local.core.model.LocalOneTimeProductPurchaseStatusList

/**
 * Purchases may be null, which differs from an empty list.
 */
internal data class OneTimeProductPurchaseStatusList(
    override val oneTimeProductPurchases: List<OneTimeProductPurchaseStatus>?
) : LocalOneTimeProductPurchaseStatusList
