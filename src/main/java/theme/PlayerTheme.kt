/*
 * Uses Material 3's dark scheme and overrides only primary and onSurface; every other colour role
 * keeps the dark defaults.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The player's Material theme: dark, with the app's accent.
 */
@Composable
fun PlayerTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(primary = Color(0xFFE4002B), onSurface = Color.White),
        content = content,
    )
}
