/*
 * Extension helpers used across the app. They cover text lookup that prefers a runtime dictionary
 * over bundled string resources, a focus-dependent tint for image buttons, a stored base URL, a
 * guard that skips empty or "undefined" strings, restarting into MainActivity, and keeping the
 * screen awake from a fragment. The key-based getLocalizedString hands off to the id-based one
 * whenever the key names a string resource.
 */
package tv.accedo.xdk.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import androidx.fragment.app.Fragment

fun Context.getLocalizedString(resId: Int, localDictionary: Map<String, String>): String {
    // The dictionary is keyed by resource entry name, so R.string.retry is looked up as "retry".
    // If the id has no entry name, the thrown exception becomes null and the bundled string is
    // returned.
    val resourceName = runCatching { resources.getResourceEntryName(resId) }.getOrNull() ?: return getString(resId)
    val localizedString = localDictionary[resourceName]
    return localizedString ?: getString(resId)
}

fun Context.getLocalizedString(stringKey: String, localDictionary: Map<String, String>): String {
    // getIdentifier returns 0 when no string resource has this name.
    val resId = resources.getIdentifier(stringKey, "string", packageName)
    
    // A key with neither a resource nor a dictionary entry, such as "foo", comes back as "foo"
    // itself.
    return if (resId == 0) {
        val localizedString = localDictionary[stringKey]
        localizedString ?: stringKey
    } else {
        getLocalizedString(resId, localDictionary)
    }
}

fun ImageButton.applyFocusTint() {
    // Inside the lambda, this is the receiver button, and the tint is applied to it.
    setOnFocusChangeListener { button, hasFocus -> onFocusTintChanged(this, button, hasFocus) }
}

private fun onFocusTintChanged(button: ImageButton, view: View, gainFocus: Boolean) {
    button.setColorFilter(button.context.getColor(if (gainFocus) R.color.white else R.color.gray_4e514e))
}

val SharedPreferences.baseUrl: String
    get() = getString("base_url", "https://android.app.example/") ?: "https://android.app.example/"

fun String?.ifDefined(action: (String) -> Unit) {
    // The !! is reached only after isDefined has ruled out null.
    if (isDefined(this)) { action(this!!) }
}

// An empty string or the literal "undefined" counts as not defined
private fun isDefined(s: String?): Boolean = s?.isNotEmpty() ?: false && s != "undefined"

fun Activity.navigateToMain() {
    val intent = Intent(this, MainActivity::class.java)
    // CLEAR_TASK together with NEW_TASK empties the current task, so MainActivity starts as its
    // only activity.
    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    startActivity(intent)
}

fun Fragment.setKeepScreenOn(enable: Boolean){
    if(enable){
        // requireActivity throws if the fragment is not attached.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else{
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
