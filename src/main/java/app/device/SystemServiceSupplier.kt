/*
 * When invoked, returns one Android object chosen by kind: 0 the audio service, 1 the Wi-Fi
 * service from the application context, 2 the package-named preferences in private mode, any other
 * value the window service; mismatched casts give null.
 */
package app.device

import android.content.Context
import android.media.AudioManager
import android.net.wifi.WifiManager
import android.view.WindowManager
import androidx.core.content.getSystemService

class SystemServiceSupplier(private val context: Context, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? =
        when (kind) {
            0 -> context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            1 -> context.applicationContext.getSystemService<WifiManager>()
            2 -> context.getSharedPreferences("${context.packageName}_preferences", 0)
            else -> context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        }
}
