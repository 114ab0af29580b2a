/*
 * Wraps the given composable in PlayerTheme so everything inside it reads the player's theme.
 */
package container

import androidx.compose.runtime.Composable
import theme.PlayerTheme

/**
 * The content of a player view that Compose draws, in the player's theme.
 */
@Composable
fun ComposeViewContent(content: @Composable () -> Unit) {
    PlayerTheme(content)
}
