/*
 * Sets up dependency injection for a BaseActivity2 subclass expected to be a VisaQrPayment.
 * Construction registers a context-available listener, and its callback runs inject() once.
 * inject() fetches the component via componentManager(), casts it to InitializableComponent and
 * calls initialize(). The manager is built lazily under double-checked locking and then cached.
 * The ViewModel factory comes from Hilt's DefaultViewModelFactories, wrapping the superclass
 * factory.
 */
package app.presentation.click;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.VisaQrPayment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class InjectableVisaQrActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the lock-free read in componentManager() sees a completely built manager.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * The first inject() sets this flag, so later context callbacks skip injection.
     */
    private boolean injected = false;

    public InjectableVisaQrActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added in the constructor so it is registered before the context becomes available.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    // Checked again under the lock so that only one manager is ever stored.
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Subclasses may override this; it is called at most once, from componentManager().
     */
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
        // Runs once, when the context first becomes available.
        if (!injected) {
            injected = true;
            // Fails with ClassCastException if the component does not implement
            // InitializableComponent.
            InitializableComponent component = (InitializableComponent) generatedComponent();
            // Fails with ClassCastException if this activity is not a VisaQrPayment.
            VisaQrPayment payment = (VisaQrPayment) this;
            component.initialize();
        }
    }
}
