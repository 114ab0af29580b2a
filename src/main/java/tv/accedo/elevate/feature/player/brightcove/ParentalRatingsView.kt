/*
 * Hosts Compose inside an Android View to show a row of parental rating badges. Callers push a
 * list through setRatings, which writes a StateFlow, and Content collects it as state so each new
 * list recomposes the row. Each rating with an icon becomes a 24dp white rounded tile. Ratings
 * without an icon are skipped, and an empty list draws an empty row.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import container.ComposeViewContent

import kotlinx.coroutines.flow.MutableStateFlow

import tv.accedo.elevate.feature.player.brightcove.model.ParentalRating

class ParentalRatingsView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {
    /**
     * Starts empty, so the view draws nothing until setRatings is called.
     */
    private val ratingsState = MutableStateFlow<List<ParentalRating>>(emptyList())

    /**
     * Replaces the whole list rather than merging. The flow keeps the latest value, so this may
     * run before the view is attached.
     */
    fun setRatings(ratings: List<ParentalRating>) {
        ratingsState.value = ratings
    }

    @Composable
    override fun Content() {
        val ratings by ratingsState.collectAsState()

        ComposeViewContent {
            Surface(
                color = Color.Transparent,
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // painterResource is only called for non-null icons, so a rating with a null
                    // icon adds no tile. spacedBy only puts gaps between drawn children, so a
                    // skipped rating leaves no gap. For example, three ratings with one null icon
                    // give two tiles with one 8dp gap.
                    ratings.forEach { rating ->
                        rating.icon?.let { painterResource(id = it) }?.also { painter ->
                            Surface(
                                shape = RoundedCornerShape(4.dp),
                                color = Color.White,
                                modifier = Modifier.size(24.dp)
                            ) {
                                // Centres the 24dp image inside the equally sized 24dp tile.
                                Box(contentAlignment = Alignment.Center) {
                                    Image(
                                        painter = painter,
                                        contentDescription = null,
                                        modifier = Modifier.size(24.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
