/*
 * Declares the component hierarchy: abstract classes for the singleton, activity-retained,
 * activity, ViewModel, fragment, view, view-with-fragment and service scopes, each with a nested
 * Builder. Parents hand out child builders: SingletonC gives retained and service builders,
 * ActivityRetainedC gives activity builders, ActivityC gives fragment, view and ViewModel
 * builders, and FragmentC gives view-with-fragment builders. The *BuilderModule interfaces pair
 * each nested Builder with its library builder type. The injector interfaces on ActivityC,
 * FragmentC and SingletonC are what the Hilt base classes cast to when injecting.
 */
package tv.accedo.xdk.app;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;

import dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import java.util.Map;
import java.util.Set;

import tv.accedo.xdk.app.media3exo.ui.ExoPlayerFragment_GeneratedInjector;

public final class SelvizoApplication_HiltComponents {
  /**
   * Private constructor, so code outside this class cannot create it.
   */
  private SelvizoApplication_HiltComponents() {
  }

  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * view(View) supplies the View that the new view-with-fragment component is built for.
     */
    public interface Builder extends ViewWithFragmentComponentBuilder {
      ViewWithFragmentComponent build();

      ViewWithFragmentComponentBuilder view(View view);
    }
  }

  /**
   * Through ExoPlayerFragment_GeneratedInjector this component can inject that fragment type, and
   * through FragmentEntryPoint it exposes the factory used for default ViewModel factories in
   * fragments.
   */
  public abstract static class FragmentC implements FragmentComponent, FragmentEntryPoint, GeneratedComponent,
      ExoPlayerFragment_GeneratedInjector {
    @Override
    public abstract InternalFactoryFactory getHiltInternalFactoryFactory();

    public abstract ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder();

    public interface Builder extends FragmentComponentBuilder {
      @Override
      FragmentComponent build();

      @Override
      FragmentComponentBuilder fragment(Fragment fragment);
    }
  }

  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    public interface Builder extends ViewComponentBuilder {
      ViewComponent build();

      ViewComponentBuilder view(View view);
    }
  }

  /**
   * The two maps serve ViewModel lookup by the Hilt ViewModel factory, one for plain creation and
   * one for assisted creation.
   */
  public abstract static class ViewModelC implements ViewModelComponent, ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Override
    public abstract Map getHiltViewModelAssistedMap();

    @Override
    public abstract Map getHiltViewModelMap();

    /**
     * A builder takes both the SavedStateHandle and the ViewModelLifecycle of the ViewModel being
     * created.
     */
    public interface Builder extends ViewModelComponentBuilder {
      @Override
      ViewModelComponent build();

      @Override
      ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle);

      @Override
      ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
    }
  }

  /**
   * Casting this component to MainActivity_GeneratedInjector is how Hilt_MainActivity injects, and
   * ActivityEntryPoint backs the default ViewModel factory that Hilt_MainActivity installs.
   */
  public abstract static class ActivityC implements ActivityComponent, ActivityEntryPoint,
      FragmentComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector {
    @Override
    public abstract FragmentComponentBuilder fragmentComponentBuilder();

    @Override
    public abstract InternalFactoryFactory getHiltInternalFactoryFactory();

    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    public abstract Map getViewModelKeys();

    public abstract ViewComponentBuilder viewComponentBuilder();

    /**
     * activity(Activity) passes the activity the new component is built for.
     */
    public interface Builder extends ActivityComponentBuilder {
      @Override
      ActivityComponentBuilder activity(Activity activity);

      @Override
      ActivityComponent build();
    }
  }

  /**
   * Retained component that outlives configuration changes; it hands out activity builders and
   * exposes the ActivityRetainedLifecycle.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Override
    public abstract ActivityComponentBuilder activityComponentBuilder();

    @Override
    public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

    /**
     * Takes the SavedStateHandleHolder, the same type Hilt_MainActivity later fetches from its
     * component manager.
     */
    public interface Builder extends ActivityRetainedComponentBuilder {
      @Override
      ActivityRetainedComponent build();

      @Override
      ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder);
    }
  }

  /**
   * Created from SingletonC.serviceComponentBuilder, with the Service passed to service().
   */
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    public interface Builder extends ServiceComponentBuilder {
      ServiceComponent build();

      ServiceComponentBuilder service(Service service);
    }
  }

  /**
   * Root component. It implements SelvizoApplication_GeneratedInjector, which Hilt_SelvizoApplication
   * casts to when injecting the application.
   */
  public abstract static class SingletonC implements FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent, SelvizoApplication_GeneratedInjector {
    /**
     * Raw Set read by FragmentGetContextFix to decide whether the fragment getContext fix is
     * disabled.
     */
    @Override
    public abstract Set getDisableFragmentGetContextFix();

    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

    public abstract ServiceComponentBuilder serviceComponentBuilder();
  }

  /**
   * Each *BuilderModule has one bind method that takes a nested Builder and returns the library
   * builder type, so a request for the library type can be met by the nested Builder.
   */
  public interface ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  public interface FragmentCBuilderModule {
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  public interface ViewCBuilderModule {
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  public interface ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  public interface ActivityCBuilderModule {
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  public interface ActivityRetainedCBuilderModule {
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  public interface ServiceCBuilderModule {
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
