/*
 * Base activity that hooks Hilt field injection into the Reregistration screen. A listener added
 * in the constructor calls inject when the activity's context becomes available. inject takes the
 * activity component from a lazily built ActivityComponentManager and casts it to
 * ReregistrationInjector. The view-model factory is replaced by Hilt's activity factory, which
 * wraps the superclass default.
 */
package registration;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.registration.screen.Reregistration;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class ReregistrationActivityBase extends BaseActivity2 implements GeneratedComponentManagerHolder {

    /**
     * volatile, so the unsynchronized read in componentManager never sees a partly built manager.
     */
    private volatile ActivityComponentManager hiltComponentManager;

    private final Object lock = new Object();

    /**
     * Guards inject so that its body runs at most once per activity instance.
     */
    private boolean injected = false;

    public ReregistrationActivityBase() {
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
        // Double-checked locking: only the first callers take the lock, and the second check
        // inside it ensures a single manager is created.
        if (hiltComponentManager == null) {
            synchronized (lock) {
                if (hiltComponentManager == null) {
                    hiltComponentManager = createComponentManager();
                }
            }
        }
        return hiltComponentManager;
    }

    /**
     * Override point for the manager; componentManager invokes it only while the field is still
     * null.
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
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
    public void inject() {
        // The flag is set before the lookup, so a throwing lookup or cast is not retried on a
        // later call.
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the component implements ReregistrationInjector.
            ReregistrationInjector injector = (ReregistrationInjector) generatedComponent();
            Reregistration reregistration = (Reregistration) this;
            injector.injectReregistration();
        }
    }
}
