/*
 * Minimal contract for a destination: a route string and a title.
 */
package tv.accedo.elevate.domain.model.navigation

interface NavigationRoute {
    val route: String
    val title: String
}
