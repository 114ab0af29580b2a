/*
 * Pairs an asset with an optional container template, which defaults to null.
 */
package tv.accedo.elevate.domain.model.navigation

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container

data class NavigatingAsset(
    val asset: Asset,
    val template: Container.Template? = null
)
