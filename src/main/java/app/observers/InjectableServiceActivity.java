/*
 * Base activity that injects its Hilt dependencies once, when the activity first gets a context.
 * The constructor registers a context-available listener that calls inject. inject fetches the
 * generated component through componentManager, which lazily creates a single
 * ActivityComponentManager, and casts it to ServiceActivityInjector. inject also casts this to
 * ServiceActivity, so a subclass of any other type throws ClassCastException during injection.
 */
package app.observers;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import app.core.util.BaseActivity2;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.local.screen.ServiceActivity;

/**
 * Injectable dagger activity.
 */
public abstract class InjectableServiceActivity extends BaseActivity2 implements GeneratedComponentManagerHolder {
    private final Object componentLock;
    /**
     * volatile so that a thread seeing a non-null value also sees the fully built manager; the
     * unlocked first check in componentManager relies on this.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private boolean injected;
    public InjectableServiceActivity() {
        componentLock = new Object();
        injected = false;
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                InjectableServiceActivity.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            // The second null check under componentLock ensures that concurrent first calls create
            // only one manager.
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = this.createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    /**
     * Create activity component manager.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Inject activity.
     */
    public void inject() {
        // The injected flag makes any later call to inject a no-op, so the component injects this
        // activity at most once.
        if (!this.injected) {
            this.injected = true;
            ServiceActivityInjector injector = (ServiceActivityInjector) this.generatedComponent();
            ServiceActivity activity = (ServiceActivity) this;
            injector.injectServiceActivity();
        }
    }
}
