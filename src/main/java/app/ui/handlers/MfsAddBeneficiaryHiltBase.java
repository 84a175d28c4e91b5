package app.ui.handlers;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.MfsAddBeneficiaryActivity;

/**
 * Hilt base for {@link MfsAddBeneficiaryActivity}. The constructor installs an OnContextAvailableListener that triggers injection once a context is available. {@link #createComponentManager()} can be overridden by the concrete subclass to plug in a custom manager.
 */
public abstract class MfsAddBeneficiaryHiltBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a thread that reads a non-null value also sees the fully built manager from the
   * double-checked lock below.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  /**
   * Set before the injector runs, so a second listener call or a direct inject() call does
   * nothing.
   */
  private boolean injected = false;

  public MfsAddBeneficiaryHiltBase() {
    // Registered in the constructor so the listener exists before the activity's context becomes
    // available.
    _initHiltInternal();
  }

  /** Wires up the OnContextAvailableListener that triggers {@link #inject()}. */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // The first check skips the lock once the manager exists. The second check, under the lock,
    // keeps createComponentManager() to at most one call.
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) componentManagerInstance = createComponentManager();
      }
    }
    return componentManagerInstance;
  }

  /** Creates the component manager that backs the Hilt-generated activity component. Override for custom injection contexts. */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback for view models that Hilt does not
    // provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      MfsAddBeneficiaryInjector activityInjector = ((MfsAddBeneficiaryInjector) (generatedComponent()));
      MfsAddBeneficiaryActivity activity = (MfsAddBeneficiaryActivity) this;
      activityInjector.injectActivity();
    }
  }
}
