package tv.accedo.xdk.app;

import A.ViewModelProvider;

import F2.ActivityEntryPoint;
import F2.HiltInternalFactoryFactory;
import F2.HiltViewModelFactory;
import F2.ViewModelFactoryAdapter;

import H2.GeneratedComponentManager;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProviderFactory;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentViewModel;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import tv.accedo.xdk.ext.device.android.shared.BaseActivity;

public abstract class Hilt_MainActivity extends BaseActivity implements GeneratedComponentManager {
  private final Object componentManagerLock = new Object();

  /**
   * Must be volatile so a thread that skips the lock sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  public GeneratedComponentManager componentManager() {
    return activityComponentManager();
  }

  /**
   * Double-checked lock, so the manager is created at most once per activity instance.
   */
  public final ActivityComponentManager activityComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Called only under the lock and only while no manager exists, so an override runs at most once.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  /**
   * Reached from the context-available listener, and the flag stops repeat injection. The cast
   * holds because ActivityC implements MainActivity_GeneratedInjector.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity((MainActivity) this);
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Wraps the default factory. ViewModels listed in the Hilt key map come from the ViewModel
   * component, and all others fall back to the default factory.
   */
  @Override
  public ViewModelProviderFactory getDefaultViewModelProviderFactory() {
    ViewModelProviderFactory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
    HiltInternalFactoryFactory hiltInternalFactoryFactory = ((ActivityEntryPoint)
        android.support.v4.media.session.EntryPoints.get(this, ActivityEntryPoint.class))
        .getHiltInternalFactoryFactory();
    return new HiltViewModelFactory(hiltInternalFactoryFactory.viewModelKeys, defaultViewModelProviderFactory,
        hiltInternalFactoryFactory.viewModelComponentBuilder);
  }

  private boolean injected = false;

  public Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Registered in the constructor so injection runs as soon as a context exists, ahead of
    // subclass code in onCreate.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
  addOnContextAvailableListener(new d.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  private void initSavedStateHandleHolder() {
    // Skipped when the application is not a component manager. The holder then stays null, which
    // onDestroy allows for.
    if (getApplication() instanceof GeneratedComponentManager) {
      ActivityRetainedComponentManager retainedComponentManager =
          activityComponentManager().activityRetainedComponentManager;
      ComponentActivity viewModelStoreOwner = retainedComponentManager.viewModelStoreOwner;
      // The holder lives in a ViewModel on the retained store owner, so it outlives recreation of
      // the activity.
      SavedStateHandleHolder holder =
          ((ActivityRetainedComponentViewModel) new ViewModelProvider(viewModelStoreOwner,
            new ViewModelFactoryAdapter(retainedComponentManager.context, 1))
                .get(ActivityRetainedComponentViewModel.class)).savedStateHandleHolder;
      savedStateHandleHolder = holder;
      // Extras are filled only when empty. onDestroy clears them, so each new instance supplies
      // its own.
      if (holder.extras == null) {
        holder.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    // Drops the extras so the retained holder keeps nothing from this destroyed instance.
    super.onDestroy();
    SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.extras = null;
    }
  }
}
