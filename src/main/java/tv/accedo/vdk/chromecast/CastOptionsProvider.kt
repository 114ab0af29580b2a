/*
 * Supplies the Cast framework with its session settings, built from mutable companion fields. The
 * companion's init block builds the launch options, the image picker and the media options once,
 * using the values those fields hold when the companion is first loaded. getCastOptions runs on
 * each request and combines those prebuilt objects with the current flag values and the receiver
 * id from getReceiverAppId.
 */
package tv.accedo.vdk.chromecast

import cast.CastImagePicker
import cast.ExpandedControllerActivity
import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.NotificationOptions

/**
 * Provides the cast options: custom image picker, stop receiver when the session ends,
 * cast notification and a custom expanded controller activity.
 */
class CastOptionsProvider : OptionsProvider {

    companion object {

        /**
         * Used only when the chromecast_application_id resource is empty.
         */
        var receiverApplicationId: String = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID
        var androidTvAppReceiverCompatible = false
        var expandedControllerActivityClassName = ExpandedControllerActivity::class.java.name
        var resumeSavedSession = true
        var enableReconnectionService = true
        var stopReceiverApplicationWhenEndingSession = true

        var launchOptions: LaunchOptions
        var imagePicker: ImagePicker
        var castMediaOptions: CastMediaOptions

        /**
         * Runs after the property initializers above, so changing androidTvAppReceiverCompatible
         * or expandedControllerActivityClassName later has no effect on these objects unless they
         * are rebuilt and reassigned.
         */
        init {
            launchOptions = LaunchOptions.Builder().setAndroidReceiverCompatible(androidTvAppReceiverCompatible).build()
            imagePicker = CastImagePicker(0)
            castMediaOptions = CastMediaOptions.Builder()
                    .setImagePicker(imagePicker)
                    .setNotificationOptions(NotificationOptions.Builder()
                            .setTargetActivityClassName(expandedControllerActivityClassName)
                            .build())
                    .setExpandedControllerActivityClassName(expandedControllerActivityClassName).build()

        }
    }

    /**
     * The boolean flags are read on every call, so changes made before the framework asks for
     * options take effect.
     */
    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
                .setReceiverApplicationId(getReceiverAppId(context))
                .setCastMediaOptions(castMediaOptions)
                .setLaunchOptions(launchOptions)
                .setResumeSavedSession(resumeSavedSession)
                .setEnableReconnectionService(enableReconnectionService)
                .setStopReceiverApplicationWhenEndingSession(stopReceiverApplicationWhenEndingSession)
                .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null adds no session providers beyond the default Cast one.
        return null
    }

    fun getReceiverAppId(context: Context): String {
        // A non-empty string resource wins; an empty one falls back to receiverApplicationId,
        // which defaults to the default media receiver.
        return context.resources.getString(R.string.chromecast_application_id).let { it.ifEmpty { receiverApplicationId }
        }
    }
}
