/*
 * Describes one season of a show for kotlinx serialization and for Android parcels, the parcel
 * side written and read by hand. writeToParcel writes the fields in a fixed order, with each list
 * preceded by its size, and Creator.createFromParcel reads them back in exactly that order. A
 * change to one side must be mirrored in the other, or every later field is misread.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Season(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    val showId: String = "",
    val episodes: List<Episode> = emptyList(),
    val episodeCount: Int = 0,
    val seasonNumber: Int = 0,
    val refId: String = "",
    override val isFavorite: Boolean = false
) : Asset {
    /**
     * Only an empty id counts as invalid; a blank id of spaces passes.
     */
    fun hasValidId(): Boolean = id.isNotEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        // The size goes first so createFromParcel knows how many Image records to read; e.g. two
        // images write the int 2 followed by two image records.
        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(showId)
        parcel.writeInt(episodes.size)
        episodes.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(episodeCount)
        parcel.writeInt(seasonNumber)
        parcel.writeString(refId)
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Season> = Creator()
    }

    class Creator : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season {
            // Each string is asserted non-null, so a null string in the parcel throws instead of
            // building a Season.
            val id = parcel.readString()!!
            val title = parcel.readString()!!
            val description = parcel.readString()!!
            val imageCount = parcel.readInt()
            val images: MutableList<Image> = ArrayList(imageCount)
            repeat(imageCount) {
                // Images are read through the parcelize creator, so Image.writeToParcel must
                // produce what that creator expects.
                images.add(parcelableCreator<Image>().createFromParcel(parcel))
            }
            val showId = parcel.readString()!!
            val episodeTotal = parcel.readInt()
            val episodes: MutableList<Episode> = ArrayList(episodeTotal)
            repeat(episodeTotal) {
                episodes.add(parcelableCreator<Episode>().createFromParcel(parcel))
            }
            val episodeCount = parcel.readInt()
            val seasonNumber = parcel.readInt()
            val refId = parcel.readString()!!
            val isFavorite = parcel.readInt() != 0

            return Season(
                id,
                title,
                description,
                images,
                showId,
                episodes,
                episodeCount,
                seasonNumber,
                refId,
                isFavorite
            )
        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }
}
