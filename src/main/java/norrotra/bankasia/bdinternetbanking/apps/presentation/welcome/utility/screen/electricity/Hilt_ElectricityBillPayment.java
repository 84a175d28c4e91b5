/*
 * Injects the electricity bill screen once per instance and supplies its view-model factory. The
 * constructor registers a context-available callback that calls inject(). inject() gets the
 * component through generatedComponent(), which asks componentManager() for the manager it builds
 * on first use, then casts the component to ElectricityBillPayment_GeneratedInjector and passes
 * this activity in. componentManager() and generatedComponent() share one manager, so both always
 * reach the same component.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.electricity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base for ElectricityBillPayment, built on BaseActivity2: the activity component injects the
 * screen once a context is attached, and the screen's view models come from Hilt's factory.
 */
public abstract class Hilt_ElectricityBillPayment extends BaseActivity2 implements GeneratedComponentManagerHolder {
  /**
   * Volatile so a thread that reads it outside the lock sees a fully built manager once another
   * thread has assigned it.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_ElectricityBillPayment() {
    // The listener is registered here, before onCreate can run, so it is already in place when the
    // context arrives.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag turns a second callback or a direct call into a no-op, so members are set only
    // once.
    if (!injected) {
      injected = true;
      ((ElectricityBillPayment_GeneratedInjector) generatedComponent()).injectElectricityBillPayment((ElectricityBillPayment) this);
    }
  }
}
