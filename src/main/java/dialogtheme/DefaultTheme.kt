/*
 * instance holds packed ARGB ints; the background's alpha of 230 out of 255 leaves it slightly
 * see-through.
 */
package dialogtheme

import android.graphics.Color

/**
 * The colours of the track dialog.
 */
class DefaultTheme(
    val backgroundColor: Int,
    val textColor: Int,
    val selectedColor: Int,
) {
    companion object {
        val instance = DefaultTheme(Color.argb(230, 16, 20, 24), Color.WHITE, Color.rgb(228, 0, 43))
    }
}
