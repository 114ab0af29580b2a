/*
 * Models a generic "view all" tile as an Asset with a hand-written Parcelable form, and builds one
 * from a CMS Container. writeToParcel writes id, title, description, an image count with each
 * image's fields, then action and a 1/0 favourite flag. Creator reads them back in exactly that
 * order. There is no logo field, so this parcel layout differs from TeamViewAll's.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.parcelableCreator
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import tv.accedo.elevate.domain.model.cms.Container

data class ViewAll(
    override val id: String = "view_all",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    val action: String,
    override val isFavorite: Boolean = false
) : Asset {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // Size followed by each image, without per-item markers
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(action)
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ViewAll> {
        override fun createFromParcel(parcel: Parcel): ViewAll {
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val description = parcel.readString()!!
            val size = parcel.readInt()
            val images = ArrayList<Image>(size)
            for (index in 0 until size) {
                images.add(parcelableCreator<Image>().createFromParcel(parcel))
            }
            return ViewAll(
                id = id,
                title = title,
                description = description,
                images = images,
                action = parcel.readString()!!,
                isFavorite = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<out ViewAll?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewAll> = Creator()

        /**
         * Only the title and the encoded query are taken. A query of "a b" gives the action
         * "a%20b", and id, description and images keep their defaults.
         */
        fun fromContainer(container: Container): ViewAll =
            ViewAll(title = container.title, action = Uri.encode(container.query))
    }
}
