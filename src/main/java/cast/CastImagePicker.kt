/*
 * Supplies the cast framework with one image from the media metadata.
 */
package cast

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.common.images.WebImage

/**
 * Picks the cast media's image at [imageIndex] (the last one when there are fewer) for the cast
 * notification and the expanded controller.
 */
class CastImagePicker(private val imageIndex: Int) : ImagePicker() {
    override fun onPickImage(mediaMetadata: MediaMetadata?, imageHints: ImageHints): WebImage? {
        val images = mediaMetadata?.images ?: return null
        // The index is capped at the last image: with imageIndex 2 and a single image, images[0]
        // is returned; no metadata or no images gives null.
        return if (images.isEmpty()) null else images[minOf(imageIndex, images.size - 1)]
    }
}
