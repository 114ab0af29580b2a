/*
 * Extension helpers on Asset: copy returns the same subtype with a new favorite flag, and
 * downloadState exposes the download state, which only movies and episodes carry.
 */
@file:JvmName("AssetKt")

package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * An asset whose subtype is not matched here falls to else and is returned unchanged, keeping its
 * old favorite flag.
 */
fun Asset.copy(isFavorite: Boolean): Asset = when (this) {
    is Category -> this.copy(isFavorite = isFavorite)
    is Credit -> this.copy(isFavorite = isFavorite)
    is Collection -> this.copy(isFavorite = isFavorite)
    is Movie -> this.copy(isFavorite = isFavorite)
    is Show -> this.copy(isFavorite = isFavorite)
    is Season -> this.copy(isFavorite = isFavorite)
    is Episode -> this.copy(isFavorite = isFavorite)
    is Channel -> this.copy(isFavorite = isFavorite)
    is ViewAll -> this.copy(isFavorite = isFavorite)
    is SportsEvent -> this.copy(isFavorite = isFavorite)
    else -> this
}

val Asset.downloadState: DownloadState
    get() {
        // Every other asset reports Idle.
        return when (this) {
            is Movie -> this.state
            is Episode -> this.state
            else -> DownloadState.Idle
        }
    }
