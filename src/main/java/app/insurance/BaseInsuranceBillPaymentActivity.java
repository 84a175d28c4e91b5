/*
 * Hooks the insurance bill payment screen into Hilt. The constructor registers a listener so that
 * inject runs once the activity's context becomes available. inject gets the activity component
 * through componentManager, which builds one manager per instance on first use, and asks that
 * component to inject the screen. getDefaultViewModelProviderFactory wraps the inherited factory
 * so that view models can also come from Hilt.
 */
package app.insurance;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.core.util.BaseActivity2;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.insurance.screen.InsuranceBillPayment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for InsuranceBillPayment, built on BaseActivity2. inject casts this to that type, so no
 * other class may extend it.
 */
public abstract class BaseInsuranceBillPaymentActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Filled on first use by componentManager. It is volatile so that a thread that reads it as
     * non-null also sees the fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the component is called, so a repeated context callback or a direct inject call
     * does nothing.
     */
    private boolean injected = false;
    
    public BaseInsuranceBillPaymentActivity() {
        super();
        // The listener must be registered in the constructor, because androidx dispatches the
        // context-available callback during onCreate, which is too late to register.
        _initHiltInternal();
    }
    
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @java.lang.Override
            public final void onContextAvailable(Context context) {
                BaseInsuranceBillPaymentActivity.this.inject();
            }
        });
    }
    
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking. The unlocked read skips the lock once the field is set, and the
        // second read inside the lock stops two threads from each building a manager.
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }
    
    /**
     * componentManager calls this at most once per instance. An override can supply a different
     * manager.
     */
    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }
    
    @java.lang.Override
    public final java.lang.Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    
    @java.lang.Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The inherited factory is passed in as the fallback for view models that Hilt does not
        // provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    public void inject() {
        if (!injected) {
            injected = true;
            // Throws ClassCastException if the activity component does not implement
            // InsuranceBillPaymentComponent.
            InsuranceBillPaymentComponent component = (InsuranceBillPaymentComponent) generatedComponent();
            InsuranceBillPayment payment = (InsuranceBillPayment) this;
            component.injectInsuranceBillPayment();
        }
    }
}
