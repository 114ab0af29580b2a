/*
 * Acts as a no-argument function that returns an object from the given activity, chosen by kind: 0
 * yields the input method manager, and any other value yields the private preferences named
 * easter_egg_app_prefs.
 */
package app.easteregg

import android.content.Context
import android.view.inputmethod.InputMethodManager
import tv.accedo.xdk.app.easteregg.EasterEggAppUrlConfigActivity

class EasterEggProvider(val activity: EasterEggAppUrlConfigActivity, val kind: Int) :
    Function0<Any?> {

    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            }

            else -> activity.getSharedPreferences("easter_egg_app_prefs", Context.MODE_PRIVATE)

        }
    }

}
