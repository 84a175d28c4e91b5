/*
 * Abstract activity base that connects StaticQRGenerate to Hilt. The constructor adds a
 * context-available listener that calls inject(). inject() gets the component from a lazily built
 * ActivityComponentManager, casts it to StaticQRGenerateComponent (declared in this package) and
 * calls injectStaticQRGenerate(), guarded by a flag. ViewModels come from Hilt's
 * DefaultViewModelFactories wrapped around the inherited factory.
 */
package app.presentation.click;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import app.core.util.BaseActivity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.qr.screen.StaticQRGenerate;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class StaticQRGenerateBase extends BaseActivity2 implements GeneratedComponentManagerHolder {
    /**
     * Set lazily by componentManager(). It is volatile so the lock-free read path never observes a
     * partly constructed manager.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentLock = new Object();
    private boolean injected = false;

    public StaticQRGenerateBase() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            // Runs when the activity's context becomes available, so the subclass needs no
            // explicit inject() call.
            @Override // OnContextAvailableListener
            public final void onContextAvailable(Context context) {
                StaticQRGenerateBase.this.inject();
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
            // A ClassCastException here means the component does not implement
            // StaticQRGenerateComponent or this object is not a StaticQRGenerate.
            StaticQRGenerateComponent component = (StaticQRGenerateComponent) generatedComponent();
            StaticQRGenerate activity = (StaticQRGenerate) this;
            component.injectStaticQRGenerate();
        }
    }
}
