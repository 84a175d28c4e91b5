/*
 * Abstract activity base that connects CashWithdrawalBranch to Hilt. The constructor registers a
 * listener that calls inject() once a context is available. inject() reads the component from the
 * shared ActivityComponentManager, casts it to Loadable and calls load(), with a flag that makes
 * repeat calls do nothing. generatedComponent() and componentManager() share one lazily built
 * manager.
 */
package app.presentation.click;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.CashWithdrawalBranch;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class CashWithdrawalBranchBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Null until componentManager() first runs. It is volatile so the unlocked fast-path read
     * never sees a half-built manager.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public CashWithdrawalBranchBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor, so the hook is in place before the activity receives its
        // context, and injection runs without any call from the subclass.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public final void onContextAvailable(Context context) {
                CashWithdrawalBranchBase.this.inject();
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
            // Throws ClassCastException unless the component implements Loadable and this instance
            // is a CashWithdrawalBranch.
            Loadable component = (Loadable) generatedComponent();
            CashWithdrawalBranch activity = (CashWithdrawalBranch) this;
            component.load();
        }
    }
}
