/*
 * Describes one artwork image: its kind, aspect ratio, URL and optional fallback URL, with a
 * default for every field.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Can be written through Parcelize, kotlinx serialization or java.io.Serializable.
 */
@Parcelize
@Serializable
data class Image(
    val type: Type = Type.Poster,

    val aspectRatio: Float = 0f,

    val url: String = "",

    val fallbackUrl: String? = null,
) : Parcelable, java.io.Serializable {
    enum class Type {
        Poster,
        PosterClean,
        Backdrop,
        BackdropClean,
        Hero,
        Logo,
        Avatar,
        LeagueBgPortrait,
        LeagueBgLandscape
    }

    companion object {
        const val TEMPLATE = "{template}"
    }
}
