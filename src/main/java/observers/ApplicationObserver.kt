/*
 * Logs through Timber when the app moves to the foreground and to the background. The callbacks
 * fire only once the observer is added to a lifecycle, and onStart and onStop then arrive in
 * pairs.
 */
package observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * Follows the whole app going to the foreground and the background.
 */
class ApplicationObserver : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        Timber.d("App in foreground")
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.d("App in background")
    }
}
