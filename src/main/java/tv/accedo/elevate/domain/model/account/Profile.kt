/*
 * User profile model that kotlinx.serialization can encode and that can also travel through
 * Android Parcels by hand-written code. writeToParcel and Creator.createFromParcel must handle the
 * same fields in the same order, since a Parcel carries values by position only and holds no field
 * names.
 */
package tv.accedo.elevate.domain.model.account

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * User profile model.
 */
@Serializable
data class Profile(
    val id: String = "",
    val name: String = "",
    val avatar: String = "",
    val avatarId: String = "",
    val rating: String = "",
    val pin: String = "",
    val isKids: Boolean = false,
    val isPrimary: Boolean = false,
    val isSelected: Boolean = false,
    val lang: String = "tr"
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Each boolean is written as an int, 1 or 0. A new field must go in at the same position here
     * and in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeString(avatarId)
        parcel.writeString(rating)
        parcel.writeString(pin)
        parcel.writeInt(if (isKids) 1 else 0)
        parcel.writeInt(if (isPrimary) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(lang)
    }

    class Creator : Parcelable.Creator<Profile> {
        /**
         * Any non-zero int reads back as true, so the 1 written for isKids restores true.
         */
        override fun createFromParcel(parcel: Parcel) = Profile(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            avatar = parcel.readString()!!,
            avatarId = parcel.readString()!!,
            rating = parcel.readString()!!,
            pin = parcel.readString()!!,
            isKids = parcel.readInt() != 0,
            isPrimary = parcel.readInt() != 0,
            isSelected = parcel.readInt() != 0,
            lang = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Profile>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = Creator()

        /** Validates a single PIN character (digits only). */
        fun isValidPinChar(c: Char): Boolean = c.isDigit()
    }
}
