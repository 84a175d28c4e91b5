/*
 * Base activity that connects a subclass to its generated dependency component. The constructor
 * registers a listener so that inject runs once the activity's context becomes available. inject
 * reaches the component through componentManager, which creates one ActivityComponentManager on
 * first use, and calls injectActivity at most once per instance. Subclasses must be
 * NotificationActivity instances, because inject casts this to that type.
 */
package notification.hilt;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.core.util.BaseActivity2;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.notification.screen.NotificationActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class NotificationBaseActivity extends BaseActivity2
        implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the double-checked locking in componentManager hands other threads a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerlock = new Object();
    private boolean injected = false;

    public NotificationBaseActivity() {
        initHiltInternal();
    }

    private void initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerlock) {
                // Checked again under the lock, so two threads that both pass the first check
                // still create only one manager.
                if (componentManager == null)
                    componentManager = createComponentManager();
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models created through it can receive
        // Hilt-provided dependencies.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            injected = true;
            NotificationComponent component = (NotificationComponent) generatedComponent();
            NotificationActivity activity = (NotificationActivity) this;
            component.injectActivity();
        }
    }
}
