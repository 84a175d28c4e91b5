/*
 * Hooks the activity into Hilt: the constructor registers a listener that calls inject once a
 * context is available. inject lazily obtains the activity component through componentManager,
 * casts it to ForgotPasswordInjector and asks it to inject. View-model creation is routed through
 * Hilt's factory as well.
 */
package app.forgotpass;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.forgot_pass_user.screen.ForgotPassword;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class ForgotPasswordBase extends BaseActivity2
    implements GeneratedComponentManagerHolder {
  private final Object lock = new Object();

  /**
   * Volatile so the double-checked lock in componentManager shows other threads a fully built
   * manager.
   */
  private volatile ActivityComponentManager manager;

  /**
   * Set before the cast in inject, so a second callback, or a retry after a failed cast, does
   * nothing.
   */
  private boolean injected = false;

  public ForgotPasswordBase() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (manager == null) {
      synchronized (lock) {
        if (manager == null) {
          // Rechecked under the lock so two racing first calls create only one manager.
          manager = createComponentManager();
        }
      }
    }
    return manager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ForgotPasswordInjector injector = (ForgotPasswordInjector) generatedComponent();
      ForgotPassword activity = (ForgotPassword) this;
      injector.injectForgotPassword();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
