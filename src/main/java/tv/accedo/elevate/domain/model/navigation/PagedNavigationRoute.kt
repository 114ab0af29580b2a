/*
 * Extends the route contract with the CMS page tied to the route.
 */
package tv.accedo.elevate.domain.model.navigation

import tv.accedo.elevate.domain.model.cms.Page

interface PagedNavigationRoute : NavigationRoute {
    val page: Page
}
