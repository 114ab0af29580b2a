/*
 * Wraps a MediaAsset as trailer Media and parcels it by passing the whole asset to
 * Parcel.writeParcelable, which records the asset's class ahead of its contents.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

data class TrailerMedia(override val asset: MediaAsset) : Media() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(asset, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TrailerMedia> {
        override fun createFromParcel(parcel: Parcel): TrailerMedia {
            // The class loader of TrailerMedia resolves the recorded asset class, and a null entry
            // fails at !!.
            return TrailerMedia(parcel.readParcelable<MediaAsset>(TrailerMedia::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<out TrailerMedia?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrailerMedia> = Creator()
    }
}
