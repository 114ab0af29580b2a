/*
 * Serializable paged route where title and route default to empty strings, so only page is
 * required.
 */
package tv.accedo.elevate.domain.model.navigation

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.cms.Page

@Serializable
data class SubNavigationRoute(
    override val title: String = "",
    override val route: String = "",
    override val page: Page
) : PagedNavigationRoute
