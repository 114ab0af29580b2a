/*
 * Renders the player's top row from the ViewModel's view state and reaches the media controller
 * through the video view found from the compose view's root. Each button only forwards to a
 * callback that the controller exposes.
 */
package tv.accedo.elevate.feature.player.brightcove

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import player.PlayerMediaController
import player.PlayerViewModel
import theme.PlayerTheme

/**
 * The row over the video: back, the title and episode line, and the track and cast pickers of
 * the media controller. Hidden with the controller.
 */
@Composable
fun ExtraControls(viewModel: PlayerViewModel, composeView: ComposeView) {
    // The state is collected before the early return, so this keeps observing while hidden and
    // recomposes when mediaControllerVisible changes.
    val state by viewModel.playerViewState.collectAsState()
    // Yields null when the video view is missing or its controller is not a PlayerMediaController;
    // every call below uses safe calls, so the buttons then do nothing.
    val controller = (composeView.rootView.findViewById<com.brightcove.player.view.BaseVideoView>(com.selvizo.android.R.id.video_view)
        ?.brightcoveMediaController as? PlayerMediaController)
    // Returning before PlayerTheme emits nothing, so the whole row leaves composition until the
    // flag turns true again.
    if (!state.mediaControllerVisible) return
    PlayerTheme {
        Row(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)) {
            TextButton(onClick = { controller?.onBackClick?.invoke() }) { Text("‹") }
            // weight(1f) gives the text column the row's leftover width, keeping the back button
            // on the left and the CC and Cast buttons on the right.
            Column(modifier = Modifier.weight(1f).padding(top = 8.dp)) {
                Text(state.title, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface)
                state.subtitle?.let { Text(it, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurface) }
            }
            TextButton(onClick = { controller?.showTrackSelectors?.invoke() }) { Text("CC") }
            TextButton(onClick = { controller?.showCastPickers?.invoke() }) { Text("Cast") }
        }
    }
}
