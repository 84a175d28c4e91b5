/*
 * Abstract activity base that hooks SslQRPayment into Hilt. When the context-available listener
 * registered in the constructor fires, inject() obtains the component from the lazily created
 * ActivityComponentManager. It casts the component to BalanceRefreshable and calls
 * refreshBalance(), and a flag makes later calls do nothing. The default ViewModel factory is
 * Hilt's DefaultViewModelFactories wrapped around the inherited one.
 */
package app.presentation.click;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.SslQRPayment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SslQRPaymentBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManagerInstance;
    /**
     * Private lock object used only to serialise the first creation of the manager.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

    public SslQRPaymentBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public final void onContextAvailable(Context context) {
                SslQRPaymentBase.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        // Checked once without the lock and again inside it, so concurrent first calls still
        // produce a single manager.
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override // GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag is set before refreshBalance() is called, so a throw from it still counts as
        // injected and is not retried.
        if (!this.injected) {
            this.injected = true;
            BalanceRefreshable component = (BalanceRefreshable) generatedComponent();
            SslQRPayment activity = (SslQRPayment) this;
            component.refreshBalance();
        }
    }
}
