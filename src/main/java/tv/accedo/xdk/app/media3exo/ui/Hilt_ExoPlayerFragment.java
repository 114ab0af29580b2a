/*
 * Connects ExoPlayerFragment to its dependency component, which componentManager creates lazily
 * under a lock. Each onAttach wraps the host context once, rejects a reattach to a different
 * activity, and injects fields a single time. getContext and the layout inflater hand out
 * component-wrapped contexts, and the default view model factory is wrapped too.
 */
package tv.accedo.xdk.app.media3exo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

@Instrumented
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class Hilt_ExoPlayerFragment extends Fragment implements GeneratedComponentManagerHolder,TraceFieldInterface {
  public Trace _nr_trace;

  private ContextWrapper componentContext;

  // Volatile so that the unlocked null check in componentManager sees a fully built manager
  // published by another thread.
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  // Set before the injector call, so inject runs at most once even though both onAttach overloads
  // call it.
  private boolean injected = false;

  // Read along with the first wrapper; when true, getContext skips its detached check and still
  // returns the wrapper.
  private boolean disableGetContextFix;

  public Hilt_ExoPlayerFragment() {
  }

  /**
   * @param contentLayoutId Content view.
   */
  public Hilt_ExoPlayerFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // The first check avoids taking the lock once the manager exists; the second, inside the lock,
    // stops two threads that both saw null from creating two managers.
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
   * Creates the component manager. This method will only be called once and the result
   * is memoized for future use by this Fragment.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // Lazily initialize the component context.
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Context wrappedContext = componentContext;
    boolean sameContext = true;
    // A null wrapper means this is the first attach, so any activity is accepted.
    if (wrappedContext != null) {
      // Unwrap down to the underlying activity
      while (wrappedContext instanceof ContextWrapper && !(wrappedContext instanceof Activity)) {
        wrappedContext = ((ContextWrapper) wrappedContext).getBaseContext();
      }
      // Compares by identity: only the same activity instance passes, so a retained fragment moved
      // to a new activity fails here.
      sameContext = wrappedContext == activity;
    }
    if (!sameContext) {
      throw new IllegalStateException(
          "onAttach called multiple times with different Context! Hilt Fragments "
              + "should not be retained.");
    }
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning keeps the inflater's settings while swapping its context for the component wrapper,
    // so views inflated through it can reach fragment-scoped bindings.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public Context getContext() {
    // While the fragment is detached super.getContext is null, so this returns null as the base
    // Fragment does; otherwise the wrapper is created on first use and returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((ExoPlayerFragment_GeneratedInjector) generatedComponent()).injectExoPlayerFragment((ExoPlayerFragment) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that Hilt view models can be created
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void _nr_setTrace(Trace nr_trace) {
      try {
          this._nr_trace = nr_trace;
      } catch (Exception e) {

      }
  }
}
