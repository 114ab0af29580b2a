/*
 * Answers a web page's device queries and carries out its exit, volume and screen-sleep requests.
 * Device facts come from Build, Settings, the resource configuration, the window service and, for
 * the advertising ID, Google Play services, while many capability answers are constants. Every
 * mute and volume method first asks the shared VolumeController whether volume is fixed, and that
 * same check backs the mute and volume-change capability flags. Window changes are posted to the
 * UI thread because bridge calls arrive on a different thread.
 */
package app.device

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.webkit.JavascriptInterface
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

/**
 * JavaScript interface that exposes device information and volume and screen controls to web pages.
 */
class JsBridge(private val mContext: Context) {

    companion object {
        const val NONE = 0

        private const val LOG_TAG = "f"
        private const val VOLUME_LOG_TAG = "e"
    }

    /**
     * Resolved on first use; the safe cast yields null instead of throwing when the lookup does
     * not give a WindowManager.
     */
    private val windowManager by lazy {
        mContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    }

    private val volumeController = VolumeController(mContext)

    /**
     * With kill true the app's own process is terminated; otherwise the task moves to the
     * background, which needs mContext to be an Activity or the cast throws ClassCastException.
     */
    @JavascriptInterface
    fun exit(kill: Boolean): Boolean {
        if (kill) {
            Process.killProcess(Process.myPid())
        } else {
            (mContext as Activity).moveTaskToBack(true)
        }
        return true
    }

    /**
     * Gets the advertising ID of the device. If there is no advertising ID, this function returns an empty string.
     *
     * @return The advertising ID if device has one, otherwise an empty string.
     */
    @JavascriptInterface
    fun getAdvertisingId(): String {
        // Any result other than SUCCESS, such as a missing or outdated Play services install,
        // returns an empty string before any lookup is tried.
        val googleApiAvailability = GoogleApiAvailabilityLight.getInstance()
        val connectionResult = googleApiAvailability.isGooglePlayServicesAvailable(mContext)
        if (connectionResult != ConnectionResult.SUCCESS) {
            Log.w(
                LOG_TAG,
                "Google Play Service is not available or is not up-to-date on " +
                    "this device. Try calling getUniqueId instead. Connection result: $connectionResult",
            )
            return ""
        }
        // Preset for the repairable case, the only catch that logs without replacing the message.
        var message = "Recoverable error happened during the connection to Google Play Service."

        var adsIdInfo: AdvertisingIdClient.Info? = null

        try {
            // Blocks on a Play services connection and cannot be called on the main thread; each
            // caught failure leaves adsIdInfo null.
            adsIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext)
        } catch (e: IOException) {
            message = "Fail to connect to Google Play Service."
            Log.e(LOG_TAG, message)
        } catch (e: GooglePlayServicesNotAvailableException) {
            message = "Google Play is not installed on this device."
            Log.e(LOG_TAG, message)
        } catch (recoverableException: GooglePlayServicesRepairableException) {
            Log.e(LOG_TAG, message)
        }

        // A failed lookup and a missing ID both end as an empty string, so callers cannot tell
        // them apart.
        val advertisingId = adsIdInfo?.id ?: ""
        return advertisingId
    }

    @JavascriptInterface
    fun getBuildDevice(): String = Build.DEVICE

    @JavascriptInterface
    fun getCountry(): String {
        return ""
    }

    @JavascriptInterface
    fun getDeviceResolution(): String {
        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(metrics)

        // With no window service the metrics stay zero. Output is hand-built JSON, e.g. a
        // 1920x1080 display gives { "width" : 1920 , "height" : 1080 } plus a trailing space.
        return "{ \"width\" : ${metrics.widthPixels} , \"height\" : ${metrics.heightPixels} } "
    }

    @JavascriptInterface
    fun getDeviceType(): String {
        return ""
    }

    @JavascriptInterface
    fun getDeviceYear(): Int {
        return 0
    }

    @JavascriptInterface
    fun getFirmwareVersion(): String {
        return Build.VERSION.RELEASE
    }

    @JavascriptInterface
    fun getLocation(): String {
        return ""
    }

    @JavascriptInterface
    fun getModel(): String {
        return Build.MODEL
    }

    @SuppressLint("HardwareIds")
    @JavascriptInterface
    fun getUniqueId(): String {
        val androidId = Settings.Secure.getString(mContext.contentResolver, Settings.Secure.ANDROID_ID)

        return androidId
    }

    @JavascriptInterface
    fun getWrapperVersion(): String {
        return "2.1.3"
    }

    /**
     * Capability flags written as expressions return fixed answers; among the is-methods only the
     * keyboard, mute and volume-change checks read device state.
     */
    @JavascriptInterface
    fun is3DSupported() = false

    @JavascriptInterface
    fun isHDRTVSupported() = false

    @JavascriptInterface
    fun isHardwareKeyboardSupported(): Boolean {
        val config = mContext.resources.configuration
        // Only KEYBOARD_UNDEFINED counts as unsupported, so a configuration reporting
        // KEYBOARD_NOKEYS still returns true.
        return config.keyboard != Configuration.KEYBOARD_UNDEFINED
    }

    @JavascriptInterface
    fun isLaunchAppSupported() = false

    @JavascriptInterface
    fun isMouseSupported() = true

    @JavascriptInterface
    fun isMultiscreenSupported() = false

    @JavascriptInterface
    fun isMuteSupported(): Boolean {
        return !volumeController.isVolumeFixed()
    }

    @JavascriptInterface
    fun isResumeSupported() = false

    @JavascriptInterface
    fun isSOPSupported() = true

    @JavascriptInterface
    fun isSSLSupported() = true

    @JavascriptInterface
    fun isScreenSaverSupported() = true

    @JavascriptInterface
    fun isSuspendSupported() = false

    @JavascriptInterface
    fun isUHD() = false

    @JavascriptInterface
    fun isVolumeChangeSupported(): Boolean {
        return !volumeController.isVolumeFixed()
    }

    @JavascriptInterface
    fun launchApp() = false

    @JavascriptInterface
    fun mute(): Boolean {
        Log.d(VOLUME_LOG_TAG, "mute() is called.")

        // Under fixed volume the controller still receives ADJUST_SAME, which requests no level
        // change, and false tells the page nothing was muted; unmute, volumeDown and volumeUp
        // guard the same way.
        if (volumeController.isVolumeFixed()) {
            Log.i(VOLUME_LOG_TAG, "Volume adjustment is not possible as fixed volume policy is applied.")
            volumeController.adjustVolume(AudioManager.ADJUST_SAME)
            return false
        }

        Log.d(VOLUME_LOG_TAG, "Build is later than M, use adjustStreamVolume")
        // ADJUST_MUTE mutes without moving the level to zero, so ADJUST_UNMUTE in unmute can
        // restore the earlier level.
        volumeController.adjustVolume(AudioManager.ADJUST_MUTE)
        return true
    }

    @JavascriptInterface
    fun powerOffScreen() = false

    @JavascriptInterface
    fun resume() = false

    /**
     * Sets the screen saver off.
     *
     * @return Always returns true.
     */
    @JavascriptInterface
    fun screenSaverOff(): Boolean {
        // A non-Activity context makes this a no-op that still returns true.
        val activity = mContext as? Activity
        // Window flags must be changed on the UI thread; the flag is applied asynchronously, after
        // this method has already returned.
        activity?.runOnUiThread {
            // FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible, which
            // holds off the screen saver.
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        return true
    }

    /**
     * Sets the screen saver on.
     *
     * @return Always returns true.
     */
    @JavascriptInterface
    fun screenSaverOn(): Boolean {
        val activity = mContext as? Activity
        activity?.runOnUiThread {
            // Clearing the flag hands screen timeout back to the system's normal sleep settings.
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        return true
    }

    @JavascriptInterface
    fun suspend() = false

    @JavascriptInterface
    fun unmute(): Boolean {
        Log.d(VOLUME_LOG_TAG, "unmute() is called.")
        if (volumeController.isVolumeFixed()) {
            Log.i(VOLUME_LOG_TAG, "Volume adjustment is not possible as fixed volume policy is applied.")
            volumeController.adjustVolume(AudioManager.ADJUST_SAME)
            return false
        }

        Log.d(VOLUME_LOG_TAG, "Build is later than M, use adjustStreamVolume")
        volumeController.adjustVolume(AudioManager.ADJUST_UNMUTE)

        return true
    }

    @JavascriptInterface
    fun volumeDown(): Boolean {
        Log.d(VOLUME_LOG_TAG, "volumeDown() is called.")
        if (volumeController.isVolumeFixed()) {
            Log.i(VOLUME_LOG_TAG, "Volume adjustment is not possible as fixed volume policy is applied.")
            volumeController.adjustVolume(AudioManager.ADJUST_SAME)
            return false
        }

        // ADJUST_LOWER steps down one increment; at the minimum the level stays put, yet true is
        // still returned.
        volumeController.adjustVolume(AudioManager.ADJUST_LOWER)

        return true
    }

    @JavascriptInterface
    fun volumeUp(): Boolean {
        Log.d(VOLUME_LOG_TAG, "volumeUp() is called.")
        if (volumeController.isVolumeFixed()) {
            Log.i(VOLUME_LOG_TAG, "Volume adjustment is not possible as fixed volume policy is applied.")
            volumeController.adjustVolume(AudioManager.ADJUST_SAME)
            return false
        }

        volumeController.adjustVolume(AudioManager.ADJUST_RAISE)

        return true
    }
}
