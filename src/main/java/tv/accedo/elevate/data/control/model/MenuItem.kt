/*
 * Describes one menu entry read from JSON, linking display text and a route to a Page.
 */
package tv.accedo.elevate.data.control.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only page is required, and icon comes from the JSON key viaIconLabel.
 */
@Serializable
data class MenuItem(
    val title: String = "",
    val route: String = "",
    @SerialName("viaIconLabel")
    val icon: String = "",
    val page: Page,
    val hiddenWhenUserAuthenticated: Boolean = false,
    val requireAuthentication: Boolean = false,
)
