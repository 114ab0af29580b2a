/*
 * Models the actions offered for a piece of content as a sealed hierarchy in which every action
 * exposes a ctaKey string. Favorite and SetReminder derive their key from a toggle flag. The
 * MainAction subtypes and Download take the key as a constructor value, and Grouped bundles
 * several actions with an empty key by default.
 */
package tv.accedo.elevate.domain.model

import tv.accedo.elevate.domain.model.download.DownloadState

sealed interface Action {
    val ctaKey: String

    data class Favorite(
        val contentId: String,
        val isFavorite: Boolean = false
    ) : Action {
        /**
         * The key names the action that flips the current state, so an already favorited item
         * yields removeFromWatchlist.
         */
        override val ctaKey: String
            get() = if (isFavorite) "removeFromWatchlist" else "addToWatchlist"
    }

    data class SetReminder(
        val contentId: String,
        val isReminderSet: Boolean
    ) : Action {
        override val ctaKey: String
            get() = if (isReminderSet) "removeReminder" else "setReminder"
    }

    /**
     * Marker subtype that sets Play, Subscribe, Rent and Login apart from the other actions.
     */
    sealed interface MainAction : Action


    data class Play(
        val contentId: String,
        override val ctaKey: String,
        val watchedPositionMs: Long = 0,
        val durationMs: Long = 0,
        val seasonNumber: Int = 0,
        val episodeNumber: Int = 0
    ) : MainAction {
        /**
         * This is the fraction of the duration already watched, so 30000 of 120000 ms gives 0.25,
         * and a zero duration yields 0 rather than dividing by zero.
         */
        val watchedProgress: Float
            get() = if (durationMs == 0L) 0f else watchedPositionMs.toFloat() / durationMs.toFloat()
    }

    data class Subscribe(
        val contentId: String,
        override val ctaKey: String,
        val currency: String,
        val price: String
    ) : MainAction

    data class Rent(
        val contentId: String,
        override val ctaKey: String,
        val currency: String,
        val price: String,
        val type: String
    ) : MainAction

    data class Login(
        override val ctaKey: String
    ) : MainAction

    data class Download(
        val contentId: String,
        override val ctaKey: String,
        val downloadProgress: Float = 0f,
        val state: DownloadState = DownloadState.Idle,
        val downloadBytes: Long = 0,
        val downloadPath: String = ""
    ) : Action

    data class Grouped(
        val actions: List<Action>,
        override val ctaKey: String = ""
    ) : Action
}
