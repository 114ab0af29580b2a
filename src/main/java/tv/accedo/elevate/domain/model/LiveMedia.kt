/*
 * Pairs a Program asset with its Channel as Media, without next or previous items.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize

@Parcelize
data class LiveMedia(
    val channel: Channel,
    override val asset: Program
) : Media()
