/*
 * Connects an activity to Hilt: it creates its component manager lazily, injects once when the
 * activity first gets a context, and wraps the default ViewModel factory with Hilt's. Injection
 * reaches the generated component through componentManager, so the manager must be creatable by
 * the time the context-available callback fires.
 */
package app.core.util;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base activity class that integrates Hilt for dependency injection.
 */
public abstract class BaseHiltActivity extends BaseActivity2
        implements GeneratedComponentManagerHolder {

    private final Object componentLock = new Object();
    /**
     * Volatile so that a thread taking the unlocked path in componentManager sees a fully assigned
     * manager.
     */
    private volatile ActivityComponentManager componentManagerCache;
    private boolean injected = false;

    public BaseHiltActivity() {
        super();
        // Registering in the constructor puts the listener in place before the context first
        // becomes available, so that event is not missed.
        _initHiltInternal();
    }

    /**
     * Injects as soon as a context becomes available.
     */
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * Get the component manager instance (lazy initialization).
     */
    public final ActivityComponentManager componentManager() {
        // Double-checked locking: the outer test skips the lock once a manager exists, and the
        // inner test stops two racing threads from each creating one.
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    /**
     * Create a new component manager. Can be overridden for custom initialization.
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
        // Hilt's factory serves Hilt-injected ViewModels, and the superclass factory is passed in
        // as the fallback for all others.
        return DefaultViewModelFactories.getActivityFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * Performs dependency injection once.
     */
    public void inject() {
        // The flag turns any later call, such as a second context-available event, into a no-op.
        if (!injected) {
            injected = true;
            ComponentInjector injector = (ComponentInjector) generatedComponent();
            CheckLimitDialog checkLimitDialog = (CheckLimitDialog) this;
            injector.inject();
        }
    }
}
