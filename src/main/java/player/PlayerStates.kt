package player

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.selvizo.android.R

/**
 * What a text button of the player shows.
 */
data class PlayerButtonState(val text: String, val isAccent: Boolean)

/**
 * What an icon button of the player shows; no icon draws nothing.
 */
data class PlayerIconButtonState(@DrawableRes val iconRes: Int?, val isAccent: Boolean)

/**
 * The title row over the player.
 */
data class PlayerTopControlsState(val title: String, val subtitle: String?)

/**
 * A playback failure as the error card shows it: its message and the reference to quote.
 */
enum class PlayerErrorCode(@StringRes val stringResId: Int, val referenceId: String?) {
    ERROR(R.string.player_error, null),
}
