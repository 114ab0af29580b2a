/*
 * Hooks MainActivity into Hilt. The constructor registers a context-available listener that calls
 * inject() once. inject() gets the activity component through a single, lazily created
 * ActivityComponentManager and fills MainActivity's fields. onCreate then takes a
 * SavedStateHandleHolder from that manager and sets its creation extras when needed, and onDestroy
 * clears it.
 */
package tv.accedo.xdk.app;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import tv.accedo.xdk.ext.device.android.shared.BaseActivity;

public abstract class Hilt_MainActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  private final Object componentManagerLock = new Object();

  private volatile ActivityComponentManager componentManager;

  @Override
  public final ActivityComponentManager componentManager() {
    return activityComponentManager();
  }

  public final ActivityComponentManager activityComponentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null check inside the lock stops two threads from each creating a manager.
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
   * Reached at most once per instance, through activityComponentManager;
   * ActivityComponentManager(this) builds the activity component for this activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  /**
   * The injected flag turns repeat calls into no-ops; the cast works because the activity
   * component ActivityC implements MainActivity_GeneratedInjector.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity((MainActivity) this);
    }
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory in the Hilt activity factory, which creates Hilt ViewModels from
    // this activity's component graph and leaves other ViewModels to the wrapped factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private boolean injected = false;

  public Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Registering in the constructor puts the listener in place before onCreate dispatches it;
    // field initializers such as injected = false have already run by then.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
  // The listener fires from ComponentActivity.onCreate during the super.onCreate call, so fields
  // are injected before initSavedStateHandleHolder runs.
  addOnContextAvailableListener(new OnContextAvailableListener() {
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
    if (getApplication() instanceof GeneratedComponentManager) {
      // The holder lives in the retained component's ViewModel, so it outlives recreation of the
      // activity.
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only when isInvalid reports true; otherwise the holder keeps its current
      // state.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The field is read once into a local. It stays null when the application is not a
    // GeneratedComponentManager, and then nothing is cleared.
    SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
