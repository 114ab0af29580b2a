/*
 * Wraps a Channel as Media and parcels it by delegating both directions to Channel, adding no
 * bytes of its own.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ChannelMedia(override val asset: Channel) : Media(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChannelMedia> {
            override fun createFromParcel(source: Parcel): ChannelMedia =
                ChannelMedia(Channel.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<ChannelMedia?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Nothing precedes the asset, so Channel.CREATOR alone reads this data back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = asset.writeToParcel(dest, flags)
}
