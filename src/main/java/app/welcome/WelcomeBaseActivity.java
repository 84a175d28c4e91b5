/*
 * Sets up dependency injection for an activity. The constructor registers a listener that calls
 * inject() once a Context exists, and inject() runs the injector of the lazily built activity
 * component exactly once. The view-model factory is wrapped so that Hilt view models come from the
 * same graph.
 */
package app.welcome;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt-style base of the other-bank transfer activity. It owns the activity's component manager,
 * injects once as soon as a context is available, and builds the activity's view models through
 * the graph's view-model factory.
 */
public abstract class WelcomeBaseActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Guards only the one-time creation of the component manager in componentManager().
     */
    private final Object componentLock = new Object();
    /**
     * inject() can be reached from the listener and also directly, so this flag turns every call
     * after the first into a no-op.
     */
    private boolean injected = false;
    /**
     * Volatile, so the double-checked read in componentManager() never sees a half-built manager
     * from another thread.
     */
    private volatile ActivityComponentManager hiltComponentManager;

    public WelcomeBaseActivity() {
        // Registering in the constructor puts the listener in place before onCreate makes the
        // context available.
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
        // The first check skips the lock once the manager exists; the second check, under the
        // lock, stops two threads from each creating one.
        if (hiltComponentManager == null) {
            synchronized (componentLock) {
                if (hiltComponentManager == null) {
                    hiltComponentManager = createComponentManager();
                }
            }
        }
        return hiltComponentManager;
    }

    /**
     * componentManager() calls this at most once per activity.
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
        // Hilt view models are built from the graph, and any other view model falls back to the
        // activity's own default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The flag is set before the call, so the injection starts at most once; a component that
        // does not implement OtherBankTransferInjector fails the cast with ClassCastException.
        if (!injected) {
            injected = true;
            ((OtherBankTransferInjector) generatedComponent()).injectOtherBankTransfer();
        }
    }
}
