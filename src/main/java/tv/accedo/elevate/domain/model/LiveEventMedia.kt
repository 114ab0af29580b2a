/*
 * Wraps a SportsEvent as Media with no next or previous item.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class LiveEventMedia(override val asset: SportsEvent) : Media()
