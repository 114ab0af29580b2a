/*
 * Builds the object graph as a chain of components, where each builder hands the singleton
 * component down to the next: retained, activity, fragment and one ViewModel component per build.
 * The only state shared down the chain is the singleton's appContextProvider and
 * contentApiProvider, which each ViewModel component reads to build PlayerViewModel. builder()
 * needs an ApplicationContextModule before build(), and every later component is reached from the
 * result through retainedComponentBuilder(). Builder methods that take an activity, fragment,
 * saved-state holder, SavedStateHandle or lifecycle return this without storing the argument.
 * Service, view and view-with-fragment components are never built: asking for one throws
 * UnsupportedOperationException.
 */
package tv.accedo.xdk.app;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.selvizo.android.SelvizoApplication;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import tv.accedo.xdk.app.media3exo.api.ApiModule_Companion_ProvideMiddlewareBaseUrlFactory;
import tv.accedo.xdk.app.media3exo.api.ApiModule_Companion_ProvidesBrightcoveHttpClientFactory;
import tv.accedo.xdk.app.media3exo.api.ApiModule_Companion_ProvidesContentApiFactory;
import tv.accedo.xdk.app.media3exo.api.ApiModule_Companion_ProvidesMiddlewareHttpClientFactory;
import tv.accedo.xdk.app.media3exo.api.ContentApi;
import tv.accedo.xdk.app.media3exo.repository.RepositoryModule_Companion_ProvidesContentRepositoryFactory;
import tv.accedo.xdk.app.media3exo.ui.ExoPlayerFragment;
import tv.accedo.xdk.app.media3exo.viewmodel.PlayerViewModel;
import tv.accedo.xdk.app.media3exo.viewmodel.PlayerViewModel_Factory;
import tv.accedo.xdk.app.media3exo.viewmodel.PlayerViewModel_HiltModules;

/**
 * The application's component graph, written by hand in the shape Dagger generates for the
 * components that SelvizoApplication_HiltComponents declares: the singleton component
 * (Hilt_SelvizoApplication), the activity retained and activity components (Hilt_MainActivity),
 * the fragment component (Hilt_ExoPlayerFragment) and the ViewModel component that builds
 * PlayerViewModel from the ApiModule/RepositoryModule providers. The HTTP clients and the content
 * API are singletons; SelvizoApplication, MainActivity and ExoPlayerFragment have no injected
 * fields, so injecting them sets nothing.
 */
public final class DaggerSelvizoApplication_HiltComponents_SingletonC {
  /**
   * The class only holds nested types and is reached through builder().
   */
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
      // Fails at once, naming the module class, when applicationContextModule() was never called,
      // because every singleton binding starts from the application context.
      if (applicationContextModule == null) {
        throw new IllegalStateException(ApplicationContextModule.class.getCanonicalName() + " must be set");
      }
      return new SingletonCImpl(applicationContextModule);
    }
  }

  private static final class SingletonCImpl extends SelvizoApplication_HiltComponents.SingletonC {
    private final Provider<Context> appContextProvider;

    private final Provider<ContentApi> contentApiProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      // Created first because all three network providers below take it.
      appContextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModule);
      // DoubleCheck.provider memoizes: the first get() runs the factory and later calls return
      // that same client for the component's lifetime.
      Provider brightcoveClientProvider = DoubleCheck.provider(
          ApiModule_Companion_ProvidesBrightcoveHttpClientFactory.create(appContextProvider));
      // The base URL factory is not memoized on its own, but it is only asked when the memoized
      // middleware client is first built, so it runs once.
      Provider middlewareClientProvider = DoubleCheck.provider(
          ApiModule_Companion_ProvidesMiddlewareHttpClientFactory.create(
              ApiModule_Companion_ProvideMiddlewareBaseUrlFactory.create(appContextProvider), appContextProvider));
      // Wrapped in DoubleCheck, so every ViewModel component built later shares one ContentApi
      // over the same two clients.
      contentApiProvider = DoubleCheck.provider(
          ApiModule_Companion_ProvidesContentApiFactory.create(brightcoveClientProvider, middlewareClientProvider));
    }

    @Override
    public void injectSelvizoApplication(SelvizoApplication selvizoApplication) {
    }

    @Override
    public Set getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder and so a new retained component; only the singleton
      // reference is carried over.
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A caller asking for a service component gets this exception instead of a component.
      throw new UnsupportedOperationException("No service here is a Hilt entry point");
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonC;

    private ActivityRetainedCBuilder(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // The holder is dropped, so no saved state reaches the retained component.
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  private static final class ActivityRetainedCImpl extends SelvizoApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonC;

    /**
     * Made once per retained component and returned unchanged by getActivityRetainedLifecycle, so
     * everything using one retained component sees the same lifecycle object.
     */
    private final ActivityRetainedLifecycle activityRetainedLifecycle =
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

    private ActivityRetainedCImpl(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // The activity builder gets the singleton directly and keeps no link back to this retained
      // component.
      return new ActivityCBuilder(singletonC);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycle;
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonC;

    private ActivityCBuilder(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // The activity is dropped; ActivityCImpl never holds the activity instance.
      return this;
    }

    @Override
    public ActivityComponent build() {
      return new ActivityCImpl(singletonC);
    }
  }

  /**
   * PlayerViewModel is the one @HiltViewModel key: asked for it, the Hilt factory builds a
   * ViewModel component; every other ViewModel comes from the default factory.
   */
  private static final class ActivityCImpl extends SelvizoApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonC;

    private ActivityCImpl(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new InternalFactoryFactory on each call from the key map and a new
      // ViewModelCBuilder; the key map decides which ViewModel classes go through the ViewModel
      // component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          getViewModelComponentBuilder());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC);
    }

    @Override
    public Map getViewModelKeys() {
      // An immutable one-entry map keyed by the PlayerViewModel class.
      return Collections.singletonMap(PlayerViewModel.class, PlayerViewModel_HiltModules.KeyModule.provide());
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // The fragment builder keeps this activity component so that the fragment can reuse its
      // ViewModel factory.
      return new FragmentCBuilder(this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      throw new UnsupportedOperationException("No view here is a Hilt entry point");
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final ActivityCImpl activityC;

    private FragmentCBuilder(ActivityCImpl activityC) {
      this.activityC = activityC;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      return this;
    }

    @Override
    public FragmentComponent build() {
      return new FragmentCImpl(activityC);
    }
  }

  private static final class FragmentCImpl extends SelvizoApplication_HiltComponents.FragmentC {
    private final ActivityCImpl activityC;

    private FragmentCImpl(ActivityCImpl activityC) {
      this.activityC = activityC;
    }

    @Override
    public void injectExoPlayerFragment(ExoPlayerFragment exoPlayerFragment) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so a ViewModel requested from a fragment goes through
      // the same keys and ViewModel component builder as one requested from its activity.
      return activityC.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      throw new UnsupportedOperationException("No view here is a Hilt entry point");
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonC;

    private ViewModelCBuilder(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      // The handle is dropped, so PlayerViewModel cannot receive a SavedStateHandle through this
      // graph.
      return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // The lifecycle is dropped as well; nothing in ViewModelCImpl can observe it.
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Each build gives a new ViewModelCImpl, and with it a new PlayerViewModel provider.
      return new ViewModelCImpl(singletonC);
    }
  }

  private static final class ViewModelCImpl extends SelvizoApplication_HiltComponents.ViewModelC {
    private final Provider<PlayerViewModel> playerViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonC) {
      // Neither factory is wrapped in DoubleCheck, so each get() builds a new PlayerViewModel on a
      // new content repository; only the ContentApi and the context underneath are shared
      // singletons.
      playerViewModelProvider = PlayerViewModel_Factory.create(
          RepositoryModule_Companion_ProvidesContentRepositoryFactory.create(singletonC.contentApiProvider),
          singletonC.appContextProvider);
    }

    @Override
    public Map getHiltViewModelMap() {
      // The map entry the Hilt factory looks up by class when asked for PlayerViewModel.
      return Collections.singletonMap(PlayerViewModel.class, playerViewModelProvider);
    }

    @Override
    public Map getHiltViewModelAssistedMap() {
      // Empty: no ViewModel here takes assisted arguments.
      return Collections.emptyMap();
    }
  }
}
