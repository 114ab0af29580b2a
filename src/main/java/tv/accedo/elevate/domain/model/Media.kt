package tv.accedo.elevate.domain.model

import android.os.Parcelable

sealed class Media : Parcelable {
    abstract val asset: MediaAsset

    /**
     * Null means there is no next item; subclasses may override this.
     */
    open operator fun next(): Media? = null

    open fun previous(): Media? = null
}
