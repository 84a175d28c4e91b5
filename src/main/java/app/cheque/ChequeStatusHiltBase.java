/*
 * Supplies Hilt wiring for the cheque status activity: a listener registered in the constructor
 * calls inject when a context becomes available, and inject pulls the generated component from a
 * component manager that is built lazily and only once. Double-checked locking on a private lock
 * guards that creation, and the default ViewModel factory is wrapped by Hilt's activity factory.
 */
package app.cheque;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.cheque.screen.ChequeStatus;

import app.core.util.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ChequeStatusHiltBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked null check sees a manager assigned by another thread inside the
     * lock.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object lock = new Object();
    /**
     * Set before the component is fetched, so repeated calls to inject return at once.
     */
    private boolean injected = false;

    public ChequeStatusHiltBase() {
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public final void onContextAvailable(Context context) {
                    ChequeStatusHiltBase.this.inject();
                }
            });
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            synchronized(this.lock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = this.createComponentManager();
                }
            }
        }

        return this.componentManagerInstance;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory as the delegate that Hilt's activity factory wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ChequeStatusComponent component = (ChequeStatusComponent) this.generatedComponent();
            ChequeStatus status = (ChequeStatus) this;
            component.inject();
        }
    }
}
