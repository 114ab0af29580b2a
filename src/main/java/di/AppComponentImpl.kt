/*
 * Builds each dependency behind a javax.inject Provider. A DoubleCheck provider creates its object
 * on the first get and returns that same object afterwards, while a plain provider, such as either
 * Timber tree, makes a new object on every get. inject copies shared objects into the player
 * activity, and the local data source is assembled from LocalModule's database and DAO factories.
 */
package di

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.device.VolumeController
import com.selvizo.android.R
import dagger.internal.DoubleCheck
import features.FeatureFlags
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import observers.ApplicationObserver
import settings.AppSettings
import strings.StringResourceProvider
import timber.log.Timber
import datasource.LocalDataSource
import tv.accedo.elevate.data.local.room.datasource.LocalDataSourceImpl_Factory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideDownloadAssetDaoFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideLocalAssetDaoFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory
import tv.accedo.elevate.data.local.room.di.LocalModule_Companion_ProvideSubscriptionStatusDaoFactory
import tv.accedo.elevate.data.local.room.mapper.DownloadAssetMapper_Factory
import tv.accedo.elevate.data.local.room.mapper.LocalAssetMapper_Factory
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * The singleton component: each provider makes its object once. The local storage comes from
 * LocalModule's factories; the Brightcove account and the IMA ad tag come from the settings.
 */
class AppComponentImpl(application: Application) {
    /**
     * Hands out the Application itself as the Context, so everything built from it lives as long
     * as the process.
     */
    private val contextProvider = Provider<Context> { application }

    val applicationObserverProvider: Provider<ApplicationObserver> = DoubleCheck.provider(Provider { ApplicationObserver() })
    val appSettingsProvider: Provider<AppSettings> = DoubleCheck.provider(Provider { AppSettings() })
    val featureFlagsProvider: Provider<FeatureFlags> = DoubleCheck.provider(Provider { FeatureFlags() })
    /**
     * Computed on the first get, so the device type and resolution are those of that moment and
     * are not refreshed after a rotation.
     */
    val deviceInfoProvider: Provider<DeviceInfo> = DoubleCheck.provider(Provider { deviceInfo(application) })
    val appInfoProvider: Provider<AppInfo> = DoubleCheck.provider(Provider { appInfo(application) })
    /**
     * Not wrapped in DoubleCheck, so each get makes a new DebugTree.
     */
    val timberDebugTreeProvider: Provider<Timber.Tree> = Provider { Timber.DebugTree() }
    val timberReleaseTreeProvider: Provider<Timber.Tree> = Provider { ReleaseTree() }
    /**
     * Built from string resources on the first get and reused after that; those resources set the
     * player's account, policy key and ad tag.
     */
    val applicationConfigurationProvider: Provider<ApplicationConfiguration> = DoubleCheck.provider(Provider {
        ApplicationConfiguration(
            brightcove = ApplicationConfiguration.Brightcove(
                accountId = application.getString(R.string.brightcove_account_id),
                policyKey = application.getString(R.string.brightcove_policy_key),
            ),
            player = ApplicationConfiguration.Player(imaAdTag = application.getString(R.string.ima_ad_tag)),
        )
    })
    /**
     * Private: only inject hands out the volume controller and string provider, each made once.
     */
    private val volumeControllerProvider = DoubleCheck.provider(Provider { VolumeController(application) })
    private val stringResourceProvider = DoubleCheck.provider(Provider { StringResourceProvider(application) })

    /**
     * Fills the activity's fields in place and must run before the activity reads them; every call
     * hands out the same shared objects, and the dispatcher is always Dispatchers.IO.
     */
    fun inject(activity: PlayerActivity) {
        activity.dispatcherIO = Dispatchers.IO
        activity.deviceType = deviceInfoProvider.get().type
        activity.appConfig = applicationConfigurationProvider.get()
        activity.volumeController = volumeControllerProvider.get()
        activity.stringResourceProvider = stringResourceProvider.get()
    }

    /**
     * Declared above localDataSourceFactory because Kotlin initializes properties in order and the
     * factory reads this one; the asset and download DAOs both come from this one database.
     */
    private val localDatabaseProvider = DoubleCheck.provider(LocalModule_Companion_ProvideLocalDatabaseFactory.create(contextProvider))
    /**
     * One-time purchases and subscriptions each get their own database, while assets and downloads
     * share localDatabaseProvider; the two mappers are passed without DoubleCheck.
     */
    private val localDataSourceFactory = LocalDataSourceImpl_Factory.create(
        DoubleCheck.provider(
            LocalModule_Companion_ProvideOneTimeProductPurchaseStatusDaoFactory.create(
                DoubleCheck.provider(LocalModule_Companion_ProvideOneTimePurchaseDatabaseFactory.create(contextProvider)),
            ),
        ),
        DoubleCheck.provider(
            LocalModule_Companion_ProvideSubscriptionStatusDaoFactory.create(
                DoubleCheck.provider(LocalModule_Companion_ProvideSubscriptionPurchaseDatabaseFactory.create(contextProvider)),
            ),
        ),
        DoubleCheck.provider(LocalModule_Companion_ProvideLocalAssetDaoFactory.create(localDatabaseProvider)),
        DoubleCheck.provider(LocalModule_Companion_ProvideDownloadAssetDaoFactory.create(localDatabaseProvider)),
        LocalAssetMapper_Factory.create(),
        DownloadAssetMapper_Factory.create(),
    )
    /**
     * DoubleCheck keeps the first implementation the factory builds, so every caller shares one,
     * and the cast types it as the interface.
     */
    val localDataSourceProvider: Provider<LocalDataSource> =
        DoubleCheck.provider(Provider { localDataSourceFactory.get() as LocalDataSource })

    private fun deviceInfo(context: Context): DeviceInfo {
        val configuration = context.resources.configuration
        val metrics = context.resources.displayMetrics
        // A television UI mode wins; otherwise a smallest width of 600dp or more means Tablet, so
        // a 411dp phone is Mobile and an 800dp tablet is Tablet in either orientation.
        val type = when {
            configuration.uiMode and Configuration.UI_MODE_TYPE_MASK == Configuration.UI_MODE_TYPE_TELEVISION -> DeviceType.Tv
            configuration.smallestScreenWidthDp >= 600 -> DeviceType.Tablet
            else -> DeviceType.Mobile
        }
        // Resolution is width by height in pixels for the current orientation, so a 1080 by 2400
        // portrait screen reads 1080x2400; a null ANDROID_ID or http.agent becomes an empty
        // string.
        return DeviceInfo(
            manufacturer = Build.MANUFACTURER,
            model = Build.MODEL,
            os = "Android",
            osVersion = Build.VERSION.RELEASE,
            osVersionNumber = Build.VERSION.SDK_INT.toString(),
            id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            name = "${Build.MANUFACTURER} ${Build.MODEL}",
            type = type,
            resolution = "${metrics.widthPixels}x${metrics.heightPixels}",
            userAgent = System.getProperty("http.agent") ?: "",
        )
    }

    private fun appInfo(context: Context): AppInfo {
        // Flag 0 asks for no extra package details; a null versionName becomes an empty string.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return AppInfo(
            name = context.applicationInfo.loadLabel(context.packageManager).toString(),
            version = packageInfo.versionName ?: "",
            applicationId = context.packageName,
        )
    }

    /**
     * A release build logs warnings and errors only.
     */
    private class ReleaseTree : Timber.Tree() {
        /**
         * Timber calls log only when this returns true, so VERBOSE, DEBUG and INFO are dropped
         * while WARN, ERROR and ASSERT pass.
         */
        override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Timber may pass a null tag when none was set; a fixed default tag is used then.
            Log.println(priority, tag ?: "Elevate", message)
        }
    }
}
