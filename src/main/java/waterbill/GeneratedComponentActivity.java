/*
 * Base activity that wires Hilt dependency injection. The constructor registers a listener so
 * injection runs when the context becomes available, which ComponentActivity signals during
 * creation. The component manager is created lazily under double-checked locking and cached in a
 * volatile field, and generatedComponent delegates to it. Injection casts that component to
 * ActivityInjector and runs at most once per instance, guarded by the injected flag. The default
 * view-model factory is wrapped by Hilt's activity factory.
 */
package waterbill;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.water.WaterBillPayment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class GeneratedComponentActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    private boolean injected = false;
    /**
     * Volatile so that the unlocked null check in componentManager sees a fully built manager from
     * another thread.
     */
    private volatile ActivityComponentManager cachedComponentManager;

    public GeneratedComponentActivity() {
        super();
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
        // The second null check inside the lock stops two threads that both saw null from creating
        // two managers.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Called at most once per instance through componentManager; subclasses may override it to
     * supply a different manager.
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
        // Hilt's factory handles view models it knows about and falls back to the superclass
        // factory for the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The context listener can fire again if the activity gets a new context, and this flag
        // keeps injection to a single run.
        if (injected) return;
        injected = true;
        // Throws ClassCastException if the generated component does not implement
        // ActivityInjector.
        ActivityInjector injector = (ActivityInjector) generatedComponent();
        // Only the water bill screen is injected; any other subclass fails here.
        WaterBillPayment activity = (WaterBillPayment) this;
        injector.injectActivity();
    }
}
