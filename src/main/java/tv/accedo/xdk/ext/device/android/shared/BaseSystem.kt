/*
 * Exposes device information, capability flags and system actions to JavaScript in a WebView, with
 * each public method marked @JavascriptInterface so the page can call it. Many capability checks
 * return fixed values, while the device queries read Build, Settings.Secure, display metrics and
 * Google Play services. Volume and mute calls are delegated to a shared BaseAudio instance.
 * Screen-saver calls change window flags on the UI thread, because bridge calls do not arrive on
 * it. Advertising-id failures reach the page as an empty string rather than as an exception.
 */
package tv.accedo.xdk.ext.device.android.shared

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Process
import android.provider.Settings.Secure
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

class BaseSystem(private val mContext: Context) {

    /**
     * Shared with the mute, volume and support methods below, which return its results unchanged.
     */
    val audio = BaseAudio(mContext);

    private val windowManager: WindowManager? by lazy {
        mContext.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    }

    @JavascriptInterface
    fun exit(killProcess: Boolean): Boolean {
        if (killProcess) {
            Process.killProcess(Process.myPid())
        } else {
            (mContext as Activity).moveTaskToBack(true);
        }
        return true;
    }

    @JavascriptInterface
    fun getAdvertisingId(): String? {
        // Some hosting devices don't support Google Service. Returns empty string directly.
        val googlePlayStatus = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(mContext)
        // Checked first, so devices without a current Play services install get an empty string
        // instead of an exception from the client call below.
        if (googlePlayStatus != ConnectionResult.SUCCESS) {
            Log.w(LOG_TAG, "Google Play Service is not available or is not up-to-date on this device. " +
                    "Try calling getUniqueId instead. Connection result: $googlePlayStatus")
            return ""
        }

        var info: AdvertisingIdClient.Info? = null;
        try {
            // This call blocks on Play services and must not run on the main thread; bridge
            // methods are invoked off it, which makes the direct call possible here.
            info = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
        } catch (e: IOException) {
            Log.e(LOG_TAG, "Fail to connect to Google Play Service.");
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e(LOG_TAG, "Google Play is not installed on this device.")
        } catch (e: GooglePlayServicesRepairableException) {
            Log.e(LOG_TAG, "Recoverable error happened during the connection to Google Play Service.");
        }

        // Any caught failure leaves info null, so the page sees the same empty string for
        // unsupported devices and for connection errors.
        return if (info != null) info.id else ""
    }

    @JavascriptInterface
    fun getBuildDevice(): String {
        return Build.DEVICE
    }

    @JavascriptInterface
    fun getCountry(): String {
        return ""
    }

    @JavascriptInterface
    fun getDeviceResolution(): String {
        val metrics = DisplayMetrics()
        val display = windowManager?.defaultDisplay
        display?.getMetrics(metrics)
        // Built by hand as JSON text: a 1920 by 1080 display gives { "width" : 1920 , "height" :
        // 1080 } with a trailing space, and both values stay 0 when no WindowManager was found.
        return "{ \"width\" : " + metrics.widthPixels + " , \"height\" : " + metrics.heightPixels + " } "
    }

    @JavascriptInterface
    fun getDeviceType(): String {
        return "";
    }

    @JavascriptInterface
    fun getDeviceYear(): Int {
        return 0;
    }

    @JavascriptInterface
    fun getFirmwareVersion(): String? {
        return Build.VERSION.RELEASE;
    }

    @JavascriptInterface
    fun getLocation(): String? {
        return ""
    }

    @JavascriptInterface
    fun getModel(): String? {
        return Build.MODEL
    }

    @SuppressLint("HardwareIds")
    @JavascriptInterface
    fun getUniqueId(): String {
        // ANDROID_ID, the per-device settings identifier, which the advertising-id warning points
        // to as the alternative.
        return Secure.getString(mContext.contentResolver, Secure.ANDROID_ID)
    }

    @JavascriptInterface
    fun getWrapperVersion(): String {
        return "2.1.3"
    }

    @JavascriptInterface
    fun is3DSupported(): Boolean {
        return false
    }

    @JavascriptInterface
    fun isHDRTVSupported(): Boolean {
        return false
    }

    @JavascriptInterface
    fun isHardwareKeyboardSupported(): Boolean {
        // Check if the hosting device can use an external hardware keyboard from the configuration
        // of Context instance. However, this may not refer to the status of keyboard connection. It
        // may return true even when no hardware keyboard is connected.
        return mContext.resources.configuration.keyboard != Configuration.KEYBOARD_NOKEYS
    }

    @JavascriptInterface
    fun isMouseSupported(): Boolean {
        return true
    }

    @JavascriptInterface
    fun isLaunchAppSupported(): Boolean {
        return false;
    }

    @JavascriptInterface
    fun isMultiscreenSupported(): Boolean {
        return false
    }

    @JavascriptInterface
    fun isResumeSupported(): Boolean {
        return false
    }

    @JavascriptInterface
    fun isSOPSupported(): Boolean {
        return true
    }

    @JavascriptInterface
    fun isSSLSupported(): Boolean {
        return true
    }

    @JavascriptInterface
    fun isScreenSaverSupported(): Boolean {
        return true
    }

    @JavascriptInterface
    fun isSuspendSupported(): Boolean {
        return false
    }

    @JavascriptInterface
    fun isUHD(): Boolean {
        return false
    }

    @JavascriptInterface
    fun launchApp(): Boolean {
        return false
    }

    @JavascriptInterface
    fun mute(): Boolean {
        // Returns false on fixed volume, in which case BaseAudio only shows the system volume UI.
        return audio.mute()
    }

    @JavascriptInterface
    fun powerOffScreen(): Boolean {
        return false
    }

    @JavascriptInterface
    fun resume(): Boolean {
        return false
    }

    // The screen saver is kept off by keeping the screen on.
    @JavascriptInterface
    fun screenSaverOff(): Boolean {
        // runOnUiThread is needed because window flags may only change on the UI thread; with a
        // non-Activity context nothing happens, yet true is still returned.
        if (mContext is Activity) {
            mContext.runOnUiThread {
                mContext.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        return true
    }

    /**
     * Clearing FLAG_KEEP_SCREEN_ON lets the normal screen timeout and screen saver apply again.
     */
    @JavascriptInterface
    fun screenSaverOn(): Boolean {
        if (mContext is Activity) {
            mContext.runOnUiThread {
                mContext.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        return true
    }

    @JavascriptInterface
    fun suspend(): Boolean {
        return false
    }

    @JavascriptInterface
    fun unmute(): Boolean {
        return audio.unmute()
    }

    @JavascriptInterface
    fun volumeDown(): Boolean {
        return audio.volumeDown()
    }

    @JavascriptInterface
    fun volumeUp(): Boolean {
        return audio.volumeUp()
    }

    /**
     * Both support checks use BaseAudio's fixed-volume test, so they are false when no
     * AudioManager exists.
     */
    @JavascriptInterface
    fun isMuteSupported(): Boolean {
        return audio.isMuteSupported()
    }

    @JavascriptInterface
    fun isVolumeChangeSupported(): Boolean {
        return audio.isVolumeChangedSupported()
    }

    companion object {
        private const val LOG_TAG = "BaseSystem"
    }
}
