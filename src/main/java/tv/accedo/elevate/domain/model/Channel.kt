/*
 * Holds a channel's metadata, playback and download fields as an immutable MediaAsset and flattens
 * it into an Android Parcel by hand. writeToParcel writes every field in a fixed sequence, and
 * CREATOR's createFromParcel reads them back in that same sequence. The two methods must change
 * together, because one mismatch shifts every later read.
 */
package tv.accedo.elevate.domain.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * Every field except id has a default, so a Channel can be built from just an id; channelNumber
 * and language are the only properties MediaAsset does not require.
 */
data class Channel(
    override val id: String,
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = listOf(),
    override val directors: List<String> = listOf(),
    override val casts: List<String> = listOf(),
    override val genres: List<Genre> = listOf(),
    val channelNumber: String = "",
    val language: String = "",
    override val isFavorite: Boolean = false,
    override val parentalRatings: List<String> = listOf(),
    override val forKids: Boolean = false,
    override val releaseYear: Int = 0,
    override val publishDate: Long = 0,
    override val media: String = "",
    override val duration: Long = 0,
    override val watchedPosition: Long = 0,
    override val timestamp: Long = 0,
    override val downloadDays: Int = 0,
    override val downloadProgress: Float = 0f,
    override val state: DownloadState = DownloadState.Idle,
    override val downloadBytes: Long = 0,
    override val downloadPath: String = ""
) : MediaAsset, Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Channel> {
            // The first three positional arguments map to id, title and description. Each
            // readString()!! throws NullPointerException if the parcel holds a null there, which
            // writeToParcel never writes.
            override fun createFromParcel(source: Parcel): Channel = Channel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                // Lists of parcelables are stored as a size followed by the bare items
                List(source.readInt()) { parcelableCreator<Image>().createFromParcel(source) },
                directors = source.createStringArrayList()!!,
                casts = source.createStringArrayList()!!,
                genres = List(source.readInt()) { parcelableCreator<Genre>().createFromParcel(source) },
                channelNumber = source.readString()!!,
                language = source.readString()!!,
                isFavorite = source.readInt() != 0,
                parentalRatings = source.createStringArrayList()!!,
                forKids = source.readInt() != 0,
                releaseYear = source.readInt(),
                publishDate = source.readLong(),
                media = source.readString()!!,
                duration = source.readLong(),
                watchedPosition = source.readLong(),
                timestamp = source.readLong(),
                downloadDays = source.readInt(),
                downloadProgress = source.readFloat(),
                state = DownloadState.valueOf(source.readString()!!),
                downloadBytes = source.readLong(),
                downloadPath = source.readString()!!
            )

            // Called by the framework to allocate typed arrays, whose slots start as null.
            override fun newArray(size: Int): Array<Channel?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero flags no special contents such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(description)
        // The count goes first so the reader knows how many bare Image entries follow before the
        // directors list.
        writeInt(images.size)
        images.forEach { it.writeToParcel(this, flags) }
        writeStringList(directors)
        writeStringList(casts)
        writeInt(genres.size)
        genres.forEach { it.writeToParcel(this, flags) }
        writeString(channelNumber)
        writeString(language)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        writeInt((if (isFavorite) 1 else 0))
        writeStringList(parentalRatings)
        writeInt((if (forKids) 1 else 0))
        writeInt(releaseYear)
        writeLong(publishDate)
        writeString(media)
        writeLong(duration)
        writeLong(watchedPosition)
        writeLong(timestamp)
        writeInt(downloadDays)
        writeFloat(downloadProgress)
        // The state is stored by name and restored with valueOf, so renaming a state breaks
        // reading older parcels.
        writeString(state.name)
        writeLong(downloadBytes)
        writeString(downloadPath)
    }
}
