package app.dashboard.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.dashboard.screen.dashboardfragment.Statement;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Fragment base that wraps its host context, injects once on attach, and gives inflated views a
 * fragment-bound context.
 */
public abstract class BaseStatementFragment extends Fragment
        implements GeneratedComponentManagerHolder
{

    private volatile FragmentComponentManager componentManagerCache;

    // Lock für thread-sichere Initialisierung
    private final Object componentManagerLock = new Object();

    // Speichert den FragmentContextWrapper für spätere Aufrufe
    private ContextWrapper contextWrapper;

    // Kompatibilitäts-Flag für Context-Fix
    private boolean contextReady;

    // Guard gegen Doppel-Injektion
    private boolean injected = false;

    // Standard-Konstruktor für Fragments
    public BaseStatementFragment() {
        super();
    }

    // Konstruktor für Fragments, die direkt ein Layout übergeben
    public BaseStatementFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    // Initialisiert den ContextWrapper einmalig
    private void initContextWrapper() {
        // Created a single time. A later attach keeps the first wrapper, so onAttach(Activity)
        // checks that the activity is unchanged.
        if (contextWrapper == null) {
            // Wir übernehmen den Host-Kontext über den super.getContext() Aufruf
            Context baseContext = super.getContext();
            // Wir bauen uns einen FragmentContextWrapper, der für Injection nötigen Kontext liefert
            this.contextWrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
            // Context-Fix-Flag übernehmen
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Factory für den ComponentManager
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Verzögerte, doppelte geprüfte Initialisierung des ComponentManager
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The volatile field avoids locking after initialization, and the
        // inner check prevents a second manager.
        if (componentManagerCache == null) {
            synchronized (componentManagerLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    // Injiziert Abhängigkeiten einmalig
    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            // Injection happens on the first call only. The flag is set first, so re-entry does
            // nothing.
            StatementComponent component = (StatementComponent) generatedComponent();
            Statement statement = (Statement) this;
            component.inject();
        }
    }

    // Gibt die generierte Component des ComponentManager zurück
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Ohne Host-Kontext null, sofern das Context-Fix-Flag nicht gesetzt ist
    @Override
    public Context getContext() {
        // The flag is only set when the wrapper is built, so this returns null until the first
        // attach. After detach, the old wrapper is returned only if the fix flag was on.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    // LayoutInflater erhalten wir mit unserem FragmentContextWrapper
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see a context tied to this fragment.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    // Stellt sicher, dass die ViewModelFactory Hilt-kompatibel ist
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Prüft, dass das Fragment nicht an einen anderen Kontext angehängt wird
        Preconditions.checkState(
                (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity),
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        // The wrapper is built before injection so getContext() already yields it during
        // injection.
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach(Context) can call onAttach(Activity), so both overloads may run for one
        // attach. Both calls are idempotent, so the repeat is harmless.
        super.onAttach(context);
        initContextWrapper();
        injectIfNeeded();
    }
}
