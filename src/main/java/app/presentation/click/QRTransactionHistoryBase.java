/*
 * Abstract activity base that wires QRTransactionHistory into Hilt. The constructor registers a
 * listener so that inject() runs when the activity's context becomes available. inject() fetches
 * the component through componentManager(), casts it to Retryable and calls retry(), and a flag
 * stops repeat calls from doing it again. The manager is created lazily under a private lock.
 */
package app.presentation.click;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRTransactionHistory;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class QRTransactionHistoryBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked first check in componentManager() sees either null or a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public QRTransactionHistoryBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public final void onContextAvailable(Context context) {
                QRTransactionHistoryBase.this.inject();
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
     * Called from componentManager() only under the lock. A subclass may override it to supply a
     * different manager.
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
        if (!this.injected) {
            this.injected = true;
            // Needs the component to implement Retryable and this object to be a
            // QRTransactionHistory; otherwise a ClassCastException is thrown.
            Retryable component = (Retryable) generatedComponent();
            QRTransactionHistory activity = (QRTransactionHistory) this;
            component.retry();
        }
    }
}
