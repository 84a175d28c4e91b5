/*
 * Handles Hilt injection for UseridChangeRequest, which extends this abstract base. The
 * constructor adds a listener that calls inject() when the context becomes available. inject()
 * casts the component from generatedComponent() to UseridChangeRequestInjector and calls it once
 * per instance. The component comes from an ActivityComponentManager created lazily under a
 * private lock and then cached, and the default ViewModel factory is wrapped by Hilt.
 */
package app.presentation.bindings;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;

import app.core.util.BaseActivity2;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.setting.screen.UseridChangeRequest;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Base de la Activity con el ciclo de inyección de Hilt: componentManager() perezoso con doble
// comprobación, createComponentManager() sobrescribible, generatedComponent() delegado al manager,
// getDefaultViewModelProviderFactory envuelta por DefaultViewModelFactories.getActivityFactory(this, super.get...),
// y _initHiltInternal() (con el listener addOnContextAvailableListener) + inject().
public abstract class UseridChangeRequestBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Volatile pairs with the lock, so a manager published by one thread is fully visible to
     * threads taking the fast path.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public UseridChangeRequestBase() {
        // Injection is deferred to the context-available callback instead of happening here.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                UseridChangeRequestBase.this.inject();
            }
        });
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        // Passes this Activity to the manager; only componentManager() calls this, and it caches
        // the result.
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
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
            // Set before the injector call, so a failure in injectUseridChangeRequest is not
            // retried by a later inject().
            injected = true;
            UseridChangeRequestInjector injector = (UseridChangeRequestInjector) generatedComponent();
            // Comprueba que esta base respalda a la Activity esperada.
            UseridChangeRequest request = (UseridChangeRequest) this;
            injector.injectUseridChangeRequest();
        }
    }
}
