/*
 * Sends debug and warning messages on to Timber's planted trees.
 */
package logging

import timber.log.Timber

/**
 * The player's log, through the planted Timber tree.
 */
object Logger {
    fun debug(message: String) = Timber.d(message)

    fun warn(message: String) = Timber.w(message)
}
