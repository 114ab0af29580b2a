/*
 * Models a team-specific "view all" tile as an Asset and writes its Parcelable form by hand.
 * writeToParcel writes id, title, teamLogo, description, an image count with each image's fields,
 * then action and a 1/0 favourite flag. Creator.createFromParcel reads the same sequence back, so
 * any field change must be made in both methods at the same position. The platform finds CREATOR
 * to rebuild instances.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class TeamViewAll(
    override val id: String = "team_view_all",
    override val title: String = "",
    val teamLogo: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    val action: String,
    override val isFavorite: Boolean = false,
) : Asset {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(teamLogo)
        parcel.writeString(description)
        // Size followed by each image, without per-item markers
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(action)
        // Any nonzero value reads back as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TeamViewAll> {
        override fun createFromParcel(parcel: Parcel): TeamViewAll {
            // All string fields are non-nullable, so these !! only fail when the parcel was not
            // written by writeToParcel above.
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val teamLogo = parcel.readString()!!
            val description = parcel.readString()!!
            val size = parcel.readInt()
            val images = ArrayList<Image>(size)
            for (index in 0 until size) {
                images.add(parcelableCreator<Image>().createFromParcel(parcel))
            }
            return TeamViewAll(
                id = id,
                title = title,
                teamLogo = teamLogo,
                description = description,
                images = images,
                action = parcel.readString()!!,
                isFavorite = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<out TeamViewAll?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeamViewAll> = Creator()
    }
}
