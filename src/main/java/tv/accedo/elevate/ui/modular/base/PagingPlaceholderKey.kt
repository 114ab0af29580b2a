/*
 * A Parcelable key that names a paging placeholder by its index.
 */
package tv.accedo.elevate.ui.modular.base

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("BanParcelableUsage")
@Parcelize
data class PagingPlaceholderKey(val index: Int) : Parcelable
