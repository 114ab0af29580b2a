/*
 * Writes one info line through Timber with the app's name and version and the device's
 * manufacturer, model and type.
 */
package startup

import timber.log.Timber
import tv.accedo.elevate.app.ElevateApplication

/**
 * The first work after the application is up: it reports what runs where.
 */
class StartupTask(private val application: ElevateApplication) : Runnable {
    override fun run() {
        Timber.i(
            "%s %s started on %s %s (%s)",
            application.appInfo.name,
            application.appInfo.version,
            application.deviceInfo.manufacturer,
            application.deviceInfo.model,
            application.deviceInfo.type,
        )
    }
}
