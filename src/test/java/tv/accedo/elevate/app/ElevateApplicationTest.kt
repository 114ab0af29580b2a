/*
 * Checks what application startup leaves behind once Robolectric has created ElevateApplication
 * from the Config annotation. It looks at the injected device and app info, the shared instances
 * in the DI graph, the single Timber tree and the startup log line. That log line only appears
 * after the main looper is idled.
 */
package tv.accedo.elevate.app

import android.os.Build
import android.os.Looper
import di.AppComponentImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import tv.accedo.elevate.domain.model.device.DeviceType
import utils.AppUtils

/**
 * The player app's start, as the application of its own program.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ElevateApplication::class)
class ElevateApplicationTest {
    @Test
    fun theStartBuildsTheGraphPlantsOneTreeAndRunsTheStartupTask() {
        // Robolectric builds this instance from the Config annotation before the test body runs,
        // so onCreate has already finished.
        val app = RuntimeEnvironment.getApplication() as ElevateApplication
        assertTrue(app.injected)
        assertEquals(Build.MODEL, app.deviceInfo.model)
        assertEquals(DeviceType.Mobile, app.deviceInfo.type)
        assertEquals(app.packageName, app.appInfo.applicationId)

        val graph = app.getComponent() as AppComponentImpl
        assertSame(app.applicationObserver, graph.applicationObserverProvider.get())
        // Two gets that return the same object show that the graph keeps the local data source as
        // one shared instance.
        assertSame(graph.localDataSourceProvider.get(), graph.localDataSourceProvider.get())

        assertEquals(1, Timber.treeCount)
        val planted = Timber.forest().single()
        assertEquals(AppUtils.isDebuggable(app), planted is Timber.DebugTree)

        // The planted tree is replaced by a DebugTree so that the startup message reaches
        // ShadowLog whatever the build's debuggable flag is. Idling the main looper then runs the
        // pending main-thread work that logs it.
        Timber.uprootAll()
        Timber.plant(Timber.DebugTree())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("started on ${Build.MANUFACTURER} ${Build.MODEL}") })
        // Uprooting again keeps this tree out of the process-wide forest that later tests share.
        Timber.uprootAll()
    }
}
