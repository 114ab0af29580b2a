/*
 * Base application class that owns the root Hilt component and injects the application from it. A
 * single ApplicationComponentManager is created with the instance, and its supplier builds the
 * singleton component with this application as its context module.
 */
package tv.accedo.xdk.app;

import android.app.Application;

import com.selvizo.android.SelvizoApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SelvizoApplication extends Application implements GeneratedComponentManager {
  private boolean injected = false;

  /**
   * The supplier runs only when the manager first needs the component; ApplicationContextModule
   * makes this instance the application Context that bindings in the graph receive.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerSelvizoApplication_HiltComponents_SingletonC.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_SelvizoApplication.this)).build();
        }
      });

  public GeneratedComponentManager componentManager() {
    return applicationComponentManager();
  }

  public final ApplicationComponentManager applicationComponentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return applicationComponentManager().generatedComponent();
  }

  /**
   * The flag keeps a second call from injecting again.
   */
  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((SelvizoApplication_GeneratedInjector) generatedComponent()).injectSelvizoApplication(((SelvizoApplication) this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes first, so fields are already set for any onCreate code that follows the
    // super call in SelvizoApplication.
    hiltInternalInject();
    super.onCreate();
  }
}
