/*
 * Owns the app's single ApplicationComponentManager and injects the application once at startup.
 * The manager builds SmartAppComponent from the supplier when the component is first requested,
 * wrapping this application in a ContextHolder. onCreate triggers that build through inject.
 */
package app.core.util;

import android.app.Application;

import appcontext.ContextHolder;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of the app's Application class (GlobalVariable). It creates the application-wide component,
 * SmartAppComponent, on first use and serves it to hilt-android's runtime: EntryPoints.get on the
 * application and each activity's ActivityComponentManager reach the graph through
 * componentManager().
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * Set before injecting, so a second call to inject does nothing.
     */
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // The ContextHolder wraps this application object itself.
            return new SmartAppComponent(new ContextHolder(BaseApplication.this));
        }
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Injects the application before its own setup runs.
     */
    @Override
    public void onCreate() {
        // Runs before super.onCreate, so a subclass's code after its own super.onCreate call sees
        // injected fields.
        inject();
        super.onCreate();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((ComponentInjector) generatedComponent()).inject();
        }
    }
}
