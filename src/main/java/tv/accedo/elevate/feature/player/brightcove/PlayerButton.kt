/*
 * Compose-backed text label for player controls whose text and accent flag are set from View code.
 * Both setters change one PlayerButtonState held in a StateFlow. Content collects that state, so
 * each change recomposes the label.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.content.Context
import android.util.AttributeSet

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.AbstractComposeView

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import player.PlayerButtonState

import theme.PlayerTheme

class PlayerButton(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {
    /**
     * Starts with empty text and no accent.
     */
    private val buttonState = MutableStateFlow(PlayerButtonState("", false))

    fun setText(text: String) {
        // update copies the current state, so setting the text keeps the accent flag and setting
        // the accent keeps the text.
        buttonState.update { it.copy(text = text) }
    }

    fun setIsAccent(isAccent: Boolean) {
        buttonState.update { it.copy(isAccent = isAccent) }
    }

    @Composable
    override fun Content() {
        val state = buttonState.collectAsState().value

        PlayerTheme {
            // An accented label uses the theme's primary colour, and any other label uses
            // onSurface.
            Text(
                text = state.text,
                style = MaterialTheme.typography.labelLarge,
                color = if (state.isAccent) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
