/*
 * Holds a stream's job state for serialization and parcelling, with the parcel carrying only the
 * enum constant's name.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class StreamDetails(
    val jobState: JobState = JobState.Unknown
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(jobState.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamDetails> = Creator()
    }

    class Creator : Parcelable.Creator<StreamDetails> {
        override fun createFromParcel(parcel: Parcel): StreamDetails {
            // valueOf throws if the name matches no JobState constant, and !! throws on a null
            // string.
            return StreamDetails(JobState.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<StreamDetails?> {
            return arrayOfNulls(size)
        }
    }
}
