/*
 * Movie holds one media asset's catalog, playback and download data, and can be both serialized
 * and written to an Android Parcel. writeToParcel writes every field in a fixed order, and the
 * Parcel constructor reads them back in that same order. Any field that is added, removed or
 * reordered must change in both places, or every later value is read from the wrong position.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Only id is required; every other property defaults to an empty string, empty list, zero, false
 * or Idle.
 */
@Serializable
data class Movie(
    override val id: String,
    val refId: String = "",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val directors: List<String> = emptyList(),
    override val casts: List<String> = emptyList(),
    override val genres: List<Genre> = emptyList(),
    override val parentalRatings: List<String> = emptyList(),
    override val forKids : Boolean = false,
    override val releaseYear: Int = 0,
    override val publishDate: Long = 0,
    override val media: String = "",
    override val duration: Long = 0,
    override val watchedPosition: Long = 0,
    override val timestamp: Long = 0,
    override val isFavorite: Boolean = false,
    override val downloadDays: Int = 0,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes:Long = 0L,
    override val downloadPath: String = ""
) : MediaAsset, Parcelable {
    // Parcelable lists are stored as a size followed by each element, without null markers
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        List(parcel.readInt()) { parcelableCreator<Image>().createFromParcel(parcel) },
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        List(parcel.readInt()) { parcelableCreator<Genre>().createFromParcel(parcel) },
        parcel.createStringArrayList()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readFloat(),
        DownloadState.valueOf(parcel.readString()!!),
        parcel.readLong(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(refId)
        parcel.writeString(title)
        parcel.writeString(description)
        // Images are written as a count followed by each image's own parcel data; for two images
        // this is 2 and then two image records, which the constructor rebuilds with List(2) and
        // Image's creator.
        parcel.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(parcel, flags)
        }
        // Pairs with createStringArrayList in the constructor, which reads the size and strings
        // back as a list.
        parcel.writeStringList(directors)
        parcel.writeStringList(casts)
        parcel.writeInt(genres.size)
        for (genre in genres) {
            genre.writeToParcel(parcel, flags)
        }
        parcel.writeStringList(parentalRatings)
        // The Boolean goes out as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (forKids) 1 else 0)
        parcel.writeInt(releaseYear)
        parcel.writeLong(publishDate)
        parcel.writeString(media)
        parcel.writeLong(duration)
        parcel.writeLong(watchedPosition)
        parcel.writeLong(timestamp)
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(downloadDays)
        parcel.writeFloat(downloadProgress)
        // The state travels as its enum name; on reading, valueOf throws IllegalArgumentException
        // if no constant has that name.
        parcel.writeString(state.name)
        parcel.writeLong(downloadBytes)
        parcel.writeString(downloadPath)
    }

    /**
     * Returns 0 because no written field is flagged as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Parcelable mechanism can find it; it builds each Movie
     * through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<Movie> {
        override fun createFromParcel(parcel: Parcel): Movie {
            return Movie(parcel)
        }

        /**
         * Returns an array of the given size filled with nulls, for the caller to fill.
         */
        override fun newArray(size: Int): Array<Movie?> {
            return arrayOfNulls(size)
        }
    }
}
