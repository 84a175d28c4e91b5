/*
 * Abstract activity base that hooks CashWithdrawMM into Hilt. The constructor registers a
 * context-available listener. When that listener fires, inject() gets the component from a lazily
 * created ActivityComponentManager and calls reset() on it, and a flag guards against repeat
 * calls. The default ViewModel factory is wrapped by Hilt's DefaultViewModelFactories.
 */
package app.presentation.click;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.CashWithdrawMM;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CashWithdrawMMBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Built on first use by componentManager(). It is volatile so that a thread which sees it
     * non-null also sees a fully constructed manager.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    /**
     * Set before the component call, so if reset() throws, later inject() calls skip it rather
     * than retry.
     */
    private boolean injected = false;

    public CashWithdrawMMBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public final void onContextAvailable(Context context) {
                CashWithdrawMMBase.this.inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentLock) {
                // The second null check under the lock stops two threads that both saw null from
                // each creating a manager.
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
            ScreenResettable component = (ScreenResettable) generatedComponent();
            CashWithdrawMM activity = (CashWithdrawMM) this;
            component.reset();
        }
    }
}
