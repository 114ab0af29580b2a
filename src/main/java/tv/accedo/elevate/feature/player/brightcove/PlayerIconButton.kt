/*
 * Compose-backed icon for player controls. View code sets a drawable id through setIcon, which
 * updates a StateFlow that Content collects. The icon is drawn at 24dp and tinted with the theme's
 * onSurface colour. Nothing is drawn until an icon has been set.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import player.PlayerIconButtonState

import theme.PlayerTheme

class PlayerIconButton(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {
    /**
     * iconRes starts null, so the view stays empty until setIcon runs.
     */
    private val buttonState = MutableStateFlow(PlayerIconButtonState(null, false))

    fun setIcon(@DrawableRes icon: Int) {
        // Only iconRes is replaced, and the rest of the state is copied unchanged.
        buttonState.update { it.copy(iconRes = icon) }
    }

    @Composable
    override fun Content() {
        val state = buttonState.collectAsState().value

        PlayerTheme {
            // With no icon id, Content emits nothing inside the theme, so the view shows no
            // content.
            if (state.iconRes != null) {
                Image(
                    painter = painterResource(id = state.iconRes!!),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface),
                    modifier = Modifier
                        .size(24.dp)
                )
            }
        }
    }
}
