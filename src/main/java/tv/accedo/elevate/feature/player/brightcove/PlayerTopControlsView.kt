/*
 * Compose-backed top bar for the player, with a circular back target followed by a title and an
 * optional subtitle. setTitleAndSubtitle writes a PlayerTopControlsState into a StateFlow that
 * Content collects, so each call recomposes the text. The back listener is a plain field read at
 * click time, so it may be set before or after the view is attached. Both lines are limited to one
 * line with an ellipsis, inside a fixed 400dp column.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import container.ComposeViewContent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import player.PlayerTopControlsState

class PlayerTopControlsView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {
    /**
     * Starts with an empty title and no subtitle.
     */
    private val titleAndSubtitleState = MutableStateFlow(PlayerTopControlsState("", null))
    /**
     * Null until setBackClickListener runs, and clicks before then do nothing.
     */
    private var backClickListener: (() -> Unit)? = null

    fun setBackClickListener(listener: () -> Unit) {
        backClickListener = listener
    }

    /**
     * first is the title and second is the subtitle. Passing null as second hides the subtitle
     * line on the next recomposition.
     */
    fun setTitleAndSubtitle(titleAndSubtitle: Pair<String, String?>) {
        titleAndSubtitleState.update {
            it.copy(title = titleAndSubtitle.first, subtitle = titleAndSubtitle.second)
        }
    }

    @Composable
    override fun Content() {
        val state = titleAndSubtitleState.collectAsState().value

        ComposeViewContent {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)
            ) {
                // The transparent circular surface makes a 48dp round click target, with its size
                // coming from the inner Box.
                Surface(
                    onClick = { backClickListener?.invoke() },
                    shape = CircleShape,
                    color = Color.Transparent
                ) {
                    Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                    }
                }

                // Centred vertically against the 48dp back target. The fixed 400dp width sets
                // where long titles start to ellipsize.
                Column(
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    modifier = Modifier
                        .width(400.dp)
                        .padding(vertical = 8.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    Text(
                        text = state.title,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    // The subtitle line is only added when it is non-null. An empty string still
                    // adds a blank line and its 6dp spacing.
                    if (state.subtitle != null) {
                        Text(
                            text = state.subtitle!!,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    }
                }
            }
        }
    }
}
