/*
 * Base activity for CreditCardStatement that runs Hilt field injection once, as soon as a context
 * becomes available. The activity component manager is created lazily under a lock. Its component
 * is cast to CreditCardStatement_GeneratedInjector by inject(), and ViewModels are built through
 * Hilt's activity factory.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.card.screen;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_CreditCardStatement extends BaseActivity2 implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check in componentManager() sees a fully published manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a repeated context callback from injecting fields a second time.
   */
  private boolean injected = false;

  public Hilt_CreditCardStatement() {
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
    // Double-checked locking: only the first caller creates the manager, and later calls skip the
    // lock.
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

  /**
   * The flag is set before the call, so a re-entrant inject() during injection returns at once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((CreditCardStatement_GeneratedInjector) generatedComponent()).injectCreditCardStatement((CreditCardStatement) this);
    }
  }
}
