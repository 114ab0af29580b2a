/*
 * Loads the options provider class named in the app's Cast metadata, the way the Cast framework
 * finds it. It checks the options built: the default receiver, the app's expanded controller, and
 * stopping the receiver when the session ends. It also checks how CastImagePicker chooses an image
 * by the index it is given.
 */
package tv.accedo.vdk.chromecast

import android.content.pm.PackageManager
import android.net.Uri
import cast.CastImagePicker
import cast.ExpandedControllerActivity
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.common.images.WebImage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CastOptionsProviderTest {
    @Test
    fun theDeclaredProviderCastsToTheDefaultReceiverWithTheAppsControllerAndImage() {
        val context = RuntimeEnvironment.getApplication()
        // The provider's class name is read from application metadata and instantiated
        // reflectively through its no-argument constructor, so a wrong name or missing constructor
        // fails here.
        val metaData = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val declared = metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
        val options = (Class.forName(declared!!).getDeclaredConstructor().newInstance() as CastOptionsProvider).getCastOptions(context)

        assertEquals(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID, options.receiverApplicationId)
        assertEquals(ExpandedControllerActivity::class.java.name, options.castMediaOptions!!.expandedControllerActivityClassName)
        assertEquals(true, options.stopReceiverApplicationWhenEndingSession)

        val metadata = MediaMetadata()
        metadata.addImage(WebImage(Uri.parse("https://img.example/poster.jpg")))
        metadata.addImage(WebImage(Uri.parse("https://img.example/wide.jpg")))
        val hints = ImageHints(ImagePicker.IMAGE_TYPE_EXPANDED_CONTROLLER_BACKGROUND, 0, 0)
        // Index 0 picks the first of the two images, while an index past the end, 5, yields the
        // last one.
        assertEquals("https://img.example/poster.jpg", CastImagePicker(0).onPickImage(metadata, hints)!!.url.toString())
        assertEquals("https://img.example/wide.jpg", CastImagePicker(5).onPickImage(metadata, hints)!!.url.toString())
    }
}
