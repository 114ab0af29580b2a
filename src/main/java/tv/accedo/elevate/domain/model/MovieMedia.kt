/*
 * Wraps a Movie as Media and makes it Parcelable by handing both writing and reading to Movie's
 * own parcel code, adding no fields of its own.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MovieMedia(override val asset: Movie): Media() {

    companion object CREATOR : Parcelable.Creator<MovieMedia> {
        override fun createFromParcel(parcel: Parcel): MovieMedia {
            // Must mirror writeToParcel, because the parcel holds only the movie's data with
            // nothing marking it as MovieMedia.
            return MovieMedia(Movie.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MovieMedia?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        asset.writeToParcel(out, flags)
    }
}
