package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Downloaded media item containing the MediaAsset and its download path
 */
@Parcelize
data class DownloadMedia(
    override val asset: MediaAsset,
    val downloadPath: String
) : Media(), Parcelable
