/*
 * Subtype-agnostic update helpers for DownloadItem. Each overload dispatches on the concrete class
 * and calls that data class's generated copy. Callers holding only the interface can change state,
 * progress, bytes, expiry or watched position and get back the same subtype. The asset accessor
 * exposes the underlying media for movies and episodes only.
 */
@file:JvmName("DownloadItemKt")

package tv.accedo.elevate.domain.model.download

import java.util.Date

import tv.accedo.elevate.domain.model.MediaAsset

fun DownloadItem.copy(
    newState: DownloadState,
    newProgress: Float,
    newDownloadBytes: Long
): DownloadItem = when (this) {
    is DownloadItemShow -> copy(state = newState, progress = newProgress, downloadBytes = newDownloadBytes)
    is DownloadItemEpisode -> copy(state = newState, progress = newProgress, downloadBytes = newDownloadBytes)
    is DownloadItemMovie -> copy(state = newState, progress = newProgress, downloadBytes = newDownloadBytes)
}

/**
 * Inside each branch, the smart cast makes copy resolve to the generated data-class member rather
 * than recursing into this extension.
 */
fun DownloadItem.copy(newState: DownloadState): DownloadItem = when (this) {
    is DownloadItemShow -> copy(state = newState)
    is DownloadItemEpisode -> copy(state = newState)
    is DownloadItemMovie -> copy(state = newState)
}

fun DownloadItem.copy(expiryDate: Date?): DownloadItem = when (this) {
    is DownloadItemShow -> copy(expiryDate = expiryDate)
    is DownloadItemEpisode -> copy(expiryDate = expiryDate)
    is DownloadItemMovie -> copy(expiryDate = expiryDate)
}

fun DownloadItem.copy(watchedPosition: Long): DownloadItem = when (this) {
    is DownloadItemShow -> copy(watchedPosition = watchedPosition)
    is DownloadItemEpisode -> copy(watchedPosition = watchedPosition)
    is DownloadItemMovie -> copy(watchedPosition = watchedPosition)
}

/**
 * Shows, and any subtype not matched here, yield null.
 */
val DownloadItem.asset: MediaAsset?
    get() = when (this) {
        is DownloadItemMovie -> movie
        is DownloadItemEpisode -> episode
        else -> null
    }
