/*
 * Abstract activity base that connects OwnBankQRPayment to Hilt. The constructor adds a
 * context-available listener whose only job is to call inject(). inject() obtains the component
 * from a lazily created ActivityComponentManager, casts it to OwnBankQRPaymentInjector and calls
 * injectOwnBankQRPayment() on the first call only. The ViewModel factory is passed through Hilt's
 * DefaultViewModelFactories.
 */
package app.presentation.click;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.OwnBankQRPayment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class OwnBankQRPaymentBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Read without the lock on the fast path, which is why it is volatile. It is written once,
     * inside the lock.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public OwnBankQRPaymentBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public final void onContextAvailable(Context context) {
                OwnBankQRPaymentBase.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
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
        // Wraps the superclass factory rather than replacing it: the inherited factory is passed
        // in as the argument to Hilt's activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // Fails with ClassCastException if the component does not implement
            // OwnBankQRPaymentInjector or this object is not an OwnBankQRPayment.
            OwnBankQRPaymentInjector component = (OwnBankQRPaymentInjector) generatedComponent();
            OwnBankQRPayment activity = (OwnBankQRPayment) this;
            component.injectOwnBankQRPayment();
        }
    }
}
