/*
 * Hilt wiring base for the university fee payment activity. A context-available listener added in
 * the constructor calls inject(). inject() obtains the generated component from a lazily created
 * ActivityComponentManager, casts it to UniversityFeePaymentComponent and triggers injection a
 * single time. generatedComponent() reads from the same manager, and the default ViewModel factory
 * is wrapped by Hilt's activity factory.
 */
package app.payment;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.education.screen.UniversityFeePayment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.core.util.BaseActivity2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class UniversityFeePaymentHiltActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the read outside the lock in componentManager() sees a completely built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes injection happen only on the first inject() call, however often the context callback
     * fires.
     */
    private boolean injected = false;

    public UniversityFeePaymentHiltActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added during construction so the callback is present before the activity is given a
        // context.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                UniversityFeePaymentHiltActivity.this.inject();
            }
        });
    }

    /**
     * The outer null check skips locking once the manager exists, and the inner check under the
     * lock keeps two threads from creating two managers.
     */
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
        if (!injected) {
            injected = true;
            UniversityFeePaymentComponent component = (UniversityFeePaymentComponent) generatedComponent();
            // Fails fast when this is not the expected activity subclass.
            UniversityFeePayment payment = (UniversityFeePayment) this;
            component.injectUniversityFeePayment();
        }
    }
}
