/*
 * Base activity that wires Dagger Hilt injection for PrimaryAccountSetActivity. The constructor
 * registers a context-available hook that calls inject(). inject() fetches the generated
 * component, casts it to PrimaryAccountSetComponent and runs its injection method at most once.
 * The component manager is created lazily with double-checked locking on componentLock and the
 * volatile field, so racing first calls create only one manager. inject() also casts this object
 * to PrimaryAccountSetActivity, so any other subclass throws ClassCastException at injection.
 */
package app.welcome.binding;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.acservice.screen.PrimaryAccountSetActivity;

public abstract class PrimaryAccountSetHiltActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Monitor used only by componentManager to serialise first creation of the manager.
     */
    private final Object componentLock = new Object();
    /**
     * Set once injection has started. It is not volatile and is accessed without the lock.
     */
    private boolean injected = false;
    /**
     * The volatile field lets the unlocked null check in componentManager see a fully built
     * manager.
     */
    private volatile ActivityComponentManager hiltComponentManager;

    public PrimaryAccountSetHiltActivity() {
        // Registers the injection hook at construction, before any lifecycle callback can run.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Fires during ComponentActivity.onCreate, so the injection has run by the time
                // subclass code after super.onCreate executes.
                inject();
            }
        });
    }

    /**
     * Returns the component manager, creating it once under {@code componentLock}.
     */
    public final ActivityComponentManager componentManager() {
        // The outer check skips locking once the manager exists. The inner check under the lock
        // stops a second creation by a racing thread.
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
     * Creates the {@link ActivityComponentManager} for this activity.
     */
    public ActivityComponentManager createComponentManager() {
        // Overridable factory method; componentManager calls it at most once per instance.
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory builds the view models it knows and delegates the rest to the superclass
        // factory it wraps.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the lookup, so a failure below is not retried by later calls.
            injected = true;
            // Throws ClassCastException if the generated component does not implement
            // PrimaryAccountSetComponent.
            PrimaryAccountSetComponent activityComponent = ((PrimaryAccountSetComponent) generatedComponent());
            PrimaryAccountSetActivity primaryAccountSetActivity = ((PrimaryAccountSetActivity) this);
            activityComponent.injectPrimaryAccountSetActivity();
        }
    }
}
