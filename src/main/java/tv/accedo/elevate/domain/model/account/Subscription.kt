/*
 * Subscription record holding a service id, serialized under the key "serviceID", and an expiry
 * time in epoch milliseconds. It is parcelled as a string followed by a long.
 */
package tv.accedo.elevate.domain.model.account

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Subscription(
    @SerialName("serviceID") val serviceId: String = "",
    val expirationMs: Long = 0L
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceId)
        parcel.writeLong(expirationMs)
    }

    /**
     * The comparison is strictly greater, so at exactly expirationMs the subscription is not yet
     * expired. The default of 0 makes a default-built Subscription count as expired.
     */
    fun isExpired(): Boolean = System.currentTimeMillis() > expirationMs

    class Creator : Parcelable.Creator<Subscription> {
        override fun createFromParcel(parcel: Parcel) = Subscription(
            serviceId = parcel.readString()!!,
            expirationMs = parcel.readLong()
        )
        override fun newArray(size: Int) = arrayOfNulls<Subscription>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = Creator()
    }
}
