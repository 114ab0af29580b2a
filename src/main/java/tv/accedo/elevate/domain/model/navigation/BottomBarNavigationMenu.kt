/*
 * Describes one bottom-bar menu entry as a paged route, adding an icon and flags for
 * authentication-based visibility and enablement.
 */
package tv.accedo.elevate.domain.model.navigation

import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.cms.Page

/**
 * Only route and page lack defaults, so they must be given when the entry is built or decoded.
 */
@Serializable
data class BottomBarNavigationMenu(
    override val title: String = "",
    override val route: String,
    override val page: Page,
    val icon: String = "",
    val hiddenWhenUserAuthenticated: Boolean = false,
    val requireAuthentication: Boolean = false,
    val isEnabled: Boolean = true
) : PagedNavigationRoute
