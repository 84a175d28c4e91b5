/*
 * Builds the activity's Hilt component lazily and only once, and injects the activity's members on
 * the first context-available callback. That callback runs inside the activity's onCreate, so
 * injected fields are ready once the subclass's super.onCreate returns.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.currency_rate.screen;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for CurrencyRateActivity. Its constructor registers injection to run once the activity's context is
 * available; its view models come from the activity's Hilt view-model factory.
 */
public abstract class Hilt_CurrencyRateActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_CurrencyRateActivity() {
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
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager.
    // The second check under the lock stops two threads from each creating one.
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
    // Wraps the default factory so that view models declared for Hilt are built from the activity
    // component; other view models fall back to the default factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag makes repeated calls, from the listener or from anywhere else, inject only once.
    if (!injected) {
      injected = true;
      ((CurrencyRateActivity_GeneratedInjector) generatedComponent()).injectCurrencyRateActivity((CurrencyRateActivity) this);
    }
  }
}
