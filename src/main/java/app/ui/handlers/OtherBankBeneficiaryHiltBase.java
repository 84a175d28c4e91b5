package app.ui.handlers;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.beneficiary.screen.OtherBankBeneficiaryActivity;

/**
 * Hilt base for {@link OtherBankBeneficiaryActivity}. The constructor installs an OnContextAvailableListener that triggers injection once a context is available. {@link #createComponentManager()} can be overridden by the concrete subclass to plug in a custom manager.
 */
public abstract class OtherBankBeneficiaryHiltBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked lock in componentManager() never hands out a partly built
   * manager to another thread.
   */
  private volatile ActivityComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  /**
   * Set before injecting, so a repeated context callback or a direct inject() call is skipped.
   */
  private boolean injected = false;

  public OtherBankBeneficiaryHiltBase() {
    // The listener must be added here, before the activity's context is available, or injection
    // would never run.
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
    // The fast path skips the lock. The second null check under the lock means
    // createComponentManager() runs at most once.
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
    // Wraps the superclass factory, which remains the fallback for view models Hilt does not
    // supply.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      OtherBankBeneficiaryInjector activityInjector = ((OtherBankBeneficiaryInjector) (generatedComponent()));
      OtherBankBeneficiaryActivity activity = (OtherBankBeneficiaryActivity) this;
      activityInjector.injectActivity();
    }
  }
}
