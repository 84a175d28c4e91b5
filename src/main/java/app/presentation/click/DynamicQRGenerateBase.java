/*
 * Abstract activity base that attaches DynamicQRGenerate to Hilt. A listener added in the
 * constructor calls inject() when the context arrives. inject() pulls the component through
 * componentManager(), which builds one ActivityComponentManager per instance with double-checked
 * locking. It then casts the component to Cancellable and calls cancel(). ViewModels come from a
 * factory wrapped by Hilt's DefaultViewModelFactories.
 */
package app.presentation.click;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.DynamicQRGenerate;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class DynamicQRGenerateBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManagerInstance;
    /**
     * Monitor for the one-time creation in componentManager(). It is a private object, so no
     * outside code can hold this lock.
     */
    private final Object componentLock = new Object();
    private boolean injected = false;

    public DynamicQRGenerateBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public final void onContextAvailable(Context context) {
                DynamicQRGenerateBase.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    /**
     * Overridable hook. componentManager() calls it only while holding the lock and only when no
     * manager exists yet.
     */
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
        // The flag turns repeat calls into no-ops, so later calls do not send cancel() to the
        // component again.
        if (!this.injected) {
            this.injected = true;
            Cancellable component = (Cancellable) generatedComponent();
            DynamicQRGenerate activity = (DynamicQRGenerate) this;
            component.cancel();
        }
    }
}
