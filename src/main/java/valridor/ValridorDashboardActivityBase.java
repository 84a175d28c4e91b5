/*
 * Base activity that gives ValridorDashboard Hilt field injection, extending AppCompatActivity
 * directly. Its constructor adds a context-available listener that calls inject. inject looks up
 * the activity component through a lazily created ActivityComponentManager and calls its injector
 * method. The default view-model factory is wrapped by Hilt's activity factory, so view models
 * here can take injected dependencies.
 */
package valridor;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.valridor.screen.ValridorDashboard;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class ValridorDashboardActivityBase extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * volatile is required for the double-checked pattern in componentManager, so no thread reads
     * a half-built manager.
     */
    private volatile ActivityComponentManager hiltComponentManager;

    /**
     * Dedicated monitor object for creating the manager.
     */
    private final Object lock = new Object();

    /**
     * Once this is true, inject does nothing, so injection happens at most once for the instance.
     */
    private boolean injected = false;

    public ValridorDashboardActivityBase() {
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
        // The unlocked check avoids synchronizing after the first call; the locked re-check stops
        // two threads from both creating a manager.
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
     * Factory hook that componentManager calls only while no manager exists.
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
        // Hilt's factory takes the superclass factory as its fallback, so view models not built by
        // Hilt still go through the default.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
    /**
     * Repeat calls do nothing. Casts throw ClassCastException unless this is a ValridorDashboard
     * and the component a ValridorDashboardInjector.
     */
    public void inject() {
        // Marking the flag first means that a failure in the lookup below leaves the activity
        // marked but not injected, and the failure is not retried.
        if (!injected) {
            injected = true;
            ValridorDashboardInjector injector = (ValridorDashboardInjector) generatedComponent();
            ValridorDashboard dashboard = (ValridorDashboard) this;
            injector.injectValridorDashboard();
        }
    }
}
