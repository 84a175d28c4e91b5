/*
 * Gives a TransactionLimitFragment its injection setup: on attach it wraps the host context, then
 * fills the fragment's members through the component that componentManager builds. The same
 * wrapper is what getContext returns and what the layout inflater is cloned with. The manager is
 * built lazily and once, and injection runs once, however often the fragment attaches.
 */
package app.telverix.transactionlimit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt-style base of TransactionLimitFragment: wraps its host context, injects once on attach, and gives its view
 * models the activity's Hilt view-model factory.
 */
public abstract class AppNavigator extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Volatile so a thread that sees it non-null in the unlocked check also sees a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContext;

    private boolean disableGetContextFix;

    /**
     * Set before the injector call, so a second onAttach, or both overloads within one attach,
     * inject only once.
     */
    private boolean injected = false;

    public AppNavigator() {
        super();
    }

    /**
     * Does its work only the first time; later attaches keep the wrapper and flag built from the
     * first host.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Only a TransactionLimitFragment instance passes this cast, and the component must implement
     * TransactionLimitFragment_GeneratedInjector.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((TransactionLimitFragment_GeneratedInjector) generatedComponent()).injectTransactionLimitFragment((TransactionLimitFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before the first attach the flag is still false, so a detached fragment answers null;
        // when the flag is true, the saved wrapper is returned even after detach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone get the fragment-bound wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment attaches to a different activity from the one its saved wrapper
        // came from; a first attach always passes.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }
}
