/*
 * Groups settings pages into titled sections; each page holds a page id, a string-resource title
 * and an optional external URL, and both can be written to a Parcel.
 */
package tv.accedo.elevate.feature.profile

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import pagemodel.PageId

object Settings {
    @Parcelize
    data class Page(
        val id: PageId,
        @StringRes val titleRes: Int,
        val externalUrl: String?
    ) : Parcelable

    @Parcelize
    data class Section(@StringRes val titleRes: Int, val pages: List<Page>) : Parcelable
}
