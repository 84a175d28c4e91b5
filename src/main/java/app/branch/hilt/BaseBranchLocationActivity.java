/*
 * Base activity that wires Hilt injection into a BaseActivity2 subclass. The constructor registers
 * a context-available listener that calls inject(). inject() reaches the generated component
 * through an ActivityComponentManager that is created lazily and cached, and runs its inject()
 * once per instance. generatedComponent() shares that cached manager, and the activity's default
 * ViewModel factory is wrapped by Hilt's activity factory.
 */
package app.branch.hilt;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.screen.BranchLocationActivity1;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseBranchLocationActivity extends BaseActivity2
        implements GeneratedComponentManagerHolder
{

    // Thread-sicherer Cache für den ComponentManager
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    // Guard gegen Doppel-Injektion
    private boolean injected = false;

    // Standard-Konstruktor für Activity
    public BaseBranchLocationActivity() {
        super();
        // Injection is not done here but waits for the listener, so it runs only once a context is
        // attached.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injiziert, sobald der Activity ein Context zur Verfügung steht
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    // Doppelt-geprüftes Locking für thread-sichere Initialisierung
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    // Creation happens only under the lock after the second null check, so two
                    // racing threads still end up sharing one manager.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Factory-Methode zum Erstellen des ComponentManager
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Verwaltet Injektion idempotent
    public void inject() {
        if (!injected) {
            // The flag is set before the cast and the inject call, so if either throws, later
            // calls do not retry.
            injected = true;
            BranchLocationComponent component = ((BranchLocationComponent) generatedComponent());
            // This cast requires the concrete activity to be a BranchLocationActivity1; any other
            // subclass fails here with ClassCastException.
            BranchLocationActivity1 activity = (BranchLocationActivity1) this;
            component.inject();
        }
    }

    // Hilt-ViewModel-Factory um die Standard-Factory der Activity
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity's own default factory is passed to Hilt as the fallback factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
