/*
 * Rating entry that pairs a text key with an optional drawable icon.
 */
package tv.accedo.elevate.feature.player.brightcove.model

import androidx.annotation.DrawableRes

data class ParentalRating(
    val textKey: String,
    @get:DrawableRes val icon: Int?
)
