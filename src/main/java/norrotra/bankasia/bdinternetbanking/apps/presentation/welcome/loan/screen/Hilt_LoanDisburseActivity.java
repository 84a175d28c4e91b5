/*
 * Base activity that lets LoanDisburseActivity receive its dependencies through Hilt. A
 * context-available listener added in each constructor calls inject(), which pulls the lazily
 * built component from componentManager() and casts both it and this activity. That cast requires
 * the concrete class to be LoanDisburseActivity.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.loan.screen;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_LoanDisburseActivity extends AppCompatActivity
    implements GeneratedComponentManagerHolder {

  /**
   * Volatile so that threads reading outside the lock see a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so that the fields are filled at most once, even if the listener fires again.
   */
  private boolean injected = false;

  public Hilt_LoanDisburseActivity() {
    _initHiltInternal();
  }

  public Hilt_LoanDisburseActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The first null test avoids locking on every call. The second, made under the lock, ensures
    // that only one manager is ever created.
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

  public void inject() {
    if (!injected) {
      injected = true;
      ((LoanDisburseActivity_GeneratedInjector) generatedComponent())
          .injectLoanDisburseActivity((LoanDisburseActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
