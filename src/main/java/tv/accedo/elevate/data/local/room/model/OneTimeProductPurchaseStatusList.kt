package tv.accedo.elevate.data.local.room.model

import tv.accedo.elevate.data.local.core.model.LocalOneTimeProductPurchaseStatus
import tv.accedo.elevate.data.local.core.model.LocalOneTimeProductPurchaseStatusList

/**
 * Wraps the one-time purchases; the list is never null, though it may be empty.
 */
internal data class OneTimeProductPurchaseStatusList(
    override val oneTimeProductPurchases: List<LocalOneTimeProductPurchaseStatus>
) : LocalOneTimeProductPurchaseStatusList
