/*
 * Abstract activity base that gives QRScaning its Hilt setup. A context-available listener added
 * in the constructor triggers inject(). inject() obtains the component via the lazily built
 * ActivityComponentManager, casts it to Dismissible and calls dismiss() on the first call only.
 * The default ViewModel factory becomes Hilt's activity factory wrapped around the inherited one.
 */
package app.presentation.click;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.QRScaning;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class QRScaningBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * One manager per activity instance: it is assigned once inside the locked section of
     * componentManager() and never reset.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public QRScaningBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // OnContextAvailableListener
            public final void onContextAvailable(Context context) {
                // Forwards to inject() on the outer activity, so all injection logic stays in one
                // overridable method.
                QRScaningBase.this.inject();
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
            // Requires the component to implement Dismissible and this instance to be a QRScaning,
            // or a ClassCastException is thrown.
            Dismissible component = (Dismissible) generatedComponent();
            QRScaning activity = (QRScaning) this;
            component.dismiss();
        }
    }
}
