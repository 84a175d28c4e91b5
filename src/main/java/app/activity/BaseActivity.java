/*
 * Sets up dependency injection for an activity with Dagger Hilt. The constructor registers a
 * context-available listener, so once the activity has a context, inject() asks the lazily built
 * ActivityComponentManager for its generated component and calls injectMembers on it. The manager
 * is created on first use and cached under double-checked locking, and generatedComponent always
 * reads through that cache. The default ViewModel factory is the superclass factory wrapped by
 * DefaultViewModelFactories for this activity.
 */
package app.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.product.screen.ProductActivity;

import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of the product screen activity; injects it once a context is available.
 */
public abstract class BaseActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Set on the first inject() call, so a second listener callback or a direct call does nothing.
     */
    private boolean injected = false;
    private final Object componentLock = new Object();
    /**
     * Volatile so the unlocked first check in componentManager sees a fully built manager without
     * taking the lock.
     */
    private volatile ActivityComponentManager cachedComponentManager;

    public BaseActivity() {
        // Registration happens at construction time, before the activity is given its context, so
        // injection is tied to that event.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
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
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager; componentManager therefore calls createComponentManager at
                // most once.
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Creates the component manager for this activity.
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
        if (!injected) {
            injected = true;
            // The generated component must implement ActivityInjector, or this cast throws
            // ClassCastException.
            ActivityInjector activityInjector = ((ActivityInjector) generatedComponent());
            ProductActivity injectActivity = ((ProductActivity) this);
            activityInjector.injectMembers();
        }
    }
}
