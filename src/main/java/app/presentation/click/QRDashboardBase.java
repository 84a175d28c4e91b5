/*
 * Abstract activity base that gives QRDashboard its Hilt wiring. The constructor registers a
 * listener that calls inject() once the context is available. inject() takes the component from
 * componentManager(), casts it to RefreshableScreen and calls refresh(), with a flag guarding
 * against repeats. componentManager() creates the ActivityComponentManager lazily, and
 * generatedComponent() always reads through it.
 */
package app.presentation.click;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRDashboard;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class QRDashboardBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    /**
     * Flipped before refresh() runs, so an exception from refresh() still leaves injection marked
     * as done, and a later inject() does not retry it.
     */
    private boolean injected = false;

    public QRDashboardBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public final void onContextAvailable(Context context) {
                QRDashboardBase.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        // Fast path: once the manager exists, callers return without taking the lock.
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                // Rechecked under the lock in case another thread created the manager between the
                // first check and acquiring the lock.
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override // GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            RefreshableScreen component = (RefreshableScreen) generatedComponent();
            QRDashboard activity = (QRDashboard) this;
            component.refresh();
        }
    }
}
