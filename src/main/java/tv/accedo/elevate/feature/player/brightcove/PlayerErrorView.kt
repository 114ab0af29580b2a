/*
 * Shows a player error as a wide button whose message comes from errorCode, with a trailing text
 * button labelled from R.string.close. errorCode is Compose mutable state, so assigning it from
 * View code recomposes the message. The two listener properties are plain vars read at click time,
 * so they can be set or replaced at any point. Tapping the body calls errorActionListener. A null
 * listener makes its tap do nothing.
 */
package tv.accedo.elevate.feature.player.brightcove

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.selvizo.android.R

import player.PlayerErrorCode

import theme.PlayerTheme

class PlayerErrorView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {
    var errorActionListener: (() -> Unit)? = null
    var dismissActionListener: (() -> Unit)? = null
    /**
     * Defaults to PlayerErrorCode.ERROR, so there is a message source before any code is assigned.
     */
    var errorCode: PlayerErrorCode by mutableStateOf(PlayerErrorCode.ERROR)

    @Composable
    override fun Content() {
        PlayerTheme {
            Button(
                onClick = { errorActionListener?.invoke() },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.errorContainer),
                shape = RoundedCornerShape(12.dp),
                modifier = Modifier
                    .width(436.dp)
                    .height(IntrinsicSize.Min)
            ) {
                // IntrinsicSize.Min makes the row as tall as its tallest child, whether that is
                // the message or the close button.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .padding(horizontal = 24.dp, vertical = 8.dp)
                ) {
                    // weight(1f) gives the message all the width left over after the close button,
                    // so long text wraps instead of pushing the button out.
                    Text(
                        text = buildString {
                            // Android never assigns resource id 0, so 0 is treated as having no
                            // message, and stringResource is not called with it.
                            if (errorCode.stringResId != 0) {
                                append(stringResource(errorCode.stringResId))
                                appendLine()
                            }
                            // Each present part is followed by a newline, so the text ends in a
                            // line break. When there is no string and no referenceId, the text is
                            // empty.
                            errorCode.referenceId?.let {
                                append(it)
                                appendLine()
                            }
                        },
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onErrorContainer,
                        modifier = Modifier.weight(1f)
                    )
                    // Its close button calls dismissActionListener instead.
                    TextButton(onClick = { dismissActionListener?.invoke() }) {
                        Text(stringResource(R.string.close), color = MaterialTheme.colorScheme.onErrorContainer)
                    }
                }
            }
        }
    }
}
