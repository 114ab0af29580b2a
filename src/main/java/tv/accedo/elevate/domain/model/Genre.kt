/*
 * Genre value that can be parcelled, kotlinx-serialized or Java-serialized; both fields have
 * defaults, so it can be built with no arguments.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Parcelize
@Serializable
data class Genre(
    val id: String = "",
    val name: String = ""
) : Parcelable, JavaSerializable
