/*
 * Activity base that sets up Hilt injection: a context-available listener registered at
 * construction calls inject, which fetches the generated component from a lazily built component
 * manager and asks it to inject the screen. The manager is created at most once, under a lock, and
 * a flag guards injection.
 */
package ivac;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.core.util.BaseActivity2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.ivac.screen.IvacFeePayment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked read in componentManager sees a fully published instance from
     * another thread.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public InjectableActivity() {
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

    public final ActivityComponentManager componentManager() {
        // The first check skips locking once the manager exists; the second, under the lock, stops
        // two threads from both creating one.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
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
        // Wraps the superclass factory so Hilt can supply view models for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Injects the Hilt dependencies into the activity; runs only once.
     */
    public void inject() {
        if (!injected) {

            // The flag is set before injecting, so a repeated context-available callback does
            // nothing.
            injected = true;

            // The cast throws ClassCastException if the generated component does not implement
            // IvacFeePaymentComponent.
            IvacFeePaymentComponent component =
                    (IvacFeePaymentComponent) generatedComponent();
            IvacFeePayment activity = (IvacFeePayment) this;
            component.injectIvacFeePayment();
        }
    }
}
