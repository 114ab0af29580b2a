/*
 * Application subclass that starts process-wide services once, when the process is created. It
 * stores itself in a static field for global access and builds the app label. It also registers a
 * process lifecycle observer and starts attribution tracking with a listener that only logs what
 * it receives. After that it creates the EuroMobileManager, registers it for FCM and hands it to
 * PushInitializer. It owns a cached thread pool that other classes get through getExecutor.
 */
package com.selvizo.android;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.selvizo.android.utility.SelvizoLifecycleListener;

import euromsg.com.euromobileandroid.EuroMobileManager;

import push.PushInitializer;

import tv.accedo.xdk.app.Hilt_SelvizoApplication;

import util.AppInfo;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SelvizoApplication extends Hilt_SelvizoApplication {
    public final String euroAppId = "YOUR_EUROMSG_APP_ALIAS";
    public final String huaweiAppId = "YOUR_EUROMSG_HUAWEI_APP_ALIAS";
    /**
     * Null until onCreate runs, so getInstance must not be relied on before the application is
     * created.
     */
    public static SelvizoApplication instance;
    /**
     * Cached pool that grows threads on demand; VideoSplashActivity runs its DRM queries on it.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final SelvizoLifecycleListener lifecycleListener = new SelvizoLifecycleListener();
    public static final String appsFlyerDevKey = "YOUR_APPSFLYER_DEV_KEY";


    public static SelvizoApplication getInstance() {
        return instance;
    }

    public EuroMobileManager getEuroMobileManager() {
        return euroMobileManager;
    }

    public EuroMobileManager euroMobileManager;

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Observes the whole process lifecycle rather than any one activity; it is registered once
     * from onCreate.
     */
    public final void registerLifecycleListener() {
        // Register the listener to the lifecycle of the application
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleListener);
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    public String appLabel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate so the code that runs afterwards can already reach
        // the instance.
        instance = this;

        appLabel = AppInfo.buildAppLabel(this, getString(R.string.app_name));
        registerLifecycleListener();
        // Every callback only writes to the debug log. Success and app-open callbacks print each
        // attribute key with its value.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet())
                    Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
            }

        };
        AppsFlyerLib.getInstance().init(appsFlyerDevKey, conversionDataListener, this);
        AppsFlyerLib.getInstance().start(this);

        // The manager is created before FCM registration and before PushInitializer, which
        // receives this same instance.
        euroMobileManager = EuroMobileManager.init(euroAppId, huaweiAppId, this);
        euroMobileManager.registerToFCM(getBaseContext());
        new PushInitializer().initialize(getApplicationContext(), euroMobileManager);
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("Application_onTerminate", "TERMINATED");
    }


}
