package tv.accedo.xdk.app;

import com.selvizo.android.SelvizoApplication;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's singleton component, written by hand in the shape Dagger generates, with only
 * what Hilt_SelvizoApplication calls. SelvizoApplication has no injected fields, so injecting it
 * sets nothing.
 */
public final class DaggerSelvizoApplication_HiltComponents_SingletonC {
  private DaggerSelvizoApplication_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      return this;
    }

    public SelvizoApplication_GeneratedInjector build() {
      if (applicationContextModule == null) {
        throw new IllegalStateException(ApplicationContextModule.class.getCanonicalName() + " must be set");
      }
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class SingletonCImpl implements SelvizoApplication_GeneratedInjector, GeneratedComponent {
    private final ApplicationContextModule applicationContextModule;

    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
    }

    @Override
    public void injectSelvizoApplication(SelvizoApplication selvizoApplication) {
    }
  }
}
