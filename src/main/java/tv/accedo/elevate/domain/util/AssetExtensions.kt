/*
 * Extension helpers that give an asset's resume position and decide whether it may be bookmarked.
 */
package tv.accedo.elevate.domain.util

import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.SportsEvent
import tv.accedo.elevate.domain.model.Trailer

/**
 * Any asset that is not a MediaAsset reports 0 here.
 */
val Asset.watchedPosition: Long
    get() = (this as? MediaAsset)?.watchedPosition ?: 0

val SportsEvent.isHighlight: Boolean
    get() = type == SportsEvent.Type.HIGHLIGHT

/**
 * Trailers and highlight sports events are excluded, while every other asset, including
 * non-highlight sports events, supports bookmarks.
 */
fun Asset.supportsBookmarks(): Boolean =
    this !is Trailer && (this !is SportsEvent || !isHighlight)
