/*
 * This is the process-wide Application. It lazily builds the Dagger app component and fills its
 * lateinit fields from that component once. On creation it then plants a Timber tree, watches the
 * process lifecycle and posts a startup task. Its coroutine context is that of a main-thread
 * MainScope, so coroutines launched on the app itself run there.
 */
package tv.accedo.elevate.app

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import managers.SingleHolder
import injection.AppInjector
import providers.TreeProvider
import timber.log.Timber
import startup.StartupTask
import di.AppComponentImpl
import di.DaggerAppComponent
import features.FeatureFlags
import observers.ApplicationObserver
import hooks.HookRegistry
import components.ComponentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import utils.AppUtils
import settings.AppSettings
import kotlin.coroutines.CoroutineContext

class ElevateApplication : Application(), ComponentProvider, CoroutineScope, AppInjector {
    lateinit var applicationObserver: ApplicationObserver

    lateinit var appSettings: AppSettings

    lateinit var deviceInfo: DeviceInfo

    lateinit var appInfo: AppInfo

    lateinit var featureFlags: FeatureFlags

    lateinit var timberDebugTree: TreeProvider<Timber.Tree>

    lateinit var timberReleaseTree: TreeProvider<Timber.Tree>

    /**
     * Guards injectDependencies so the providers are read only on the first call.
     */
    var injected: Boolean = false

    @get:JvmName("getComponentHolder")
    val component = SingleHolder { createAppComponent() }
    override fun getComponent(): Any = component.get()

    val applicationScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = applicationScope.coroutineContext

    private fun createAppComponent() = DaggerAppComponent.builder()
        .application(this)
        .build()

    fun injectDependencies() {
        if (!injected) {
            injected = true
            // The cast assumes the built component is an AppComponentImpl; any other type throws
            // ClassCastException here.
            val appComponent = component.get() as AppComponentImpl
            applicationObserver = appComponent.applicationObserverProvider.get()
            appSettings = appComponent.appSettingsProvider.get()
            deviceInfo = appComponent.deviceInfoProvider.get()
            appInfo = appComponent.appInfoProvider.get()
            featureFlags = appComponent.featureFlagsProvider.get()
            timberDebugTree = TreeProvider.of(appComponent.timberDebugTreeProvider)
            timberReleaseTree = TreeProvider.of(appComponent.timberReleaseTreeProvider)
        }
        super.onCreate()
    }

    override fun onCreate() {
        // This must come first: the Timber trees and the observer used below are lateinit and
        // unset until injection.
        injectDependencies()

        // Plant the debug tree when the app is debuggable, the release tree otherwise
        val isDebuggable = AppUtils.isDebuggable(this)
        // The choice is made per launch from the debuggable flag, and get is called on only the
        // chosen provider.
        Timber.plant(if (isDebuggable) timberDebugTree.get() else timberReleaseTree.get())

        // Register Application Observer to monitor app lifecycle
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationObserver)

        // This is posted last, after logging and lifecycle observation are in place, and it
        // receives this application.
        HookRegistry.INSTANCE.postAction(StartupTask(this))
    }
}
