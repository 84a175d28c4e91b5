/*
 * Supplies the CreationExtras used when the local view model is created lazily. invoke prefers the
 * extras from the optional producer. It falls back to the activity's default extras when the
 * producer is absent or returns null.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.screen;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocalViewModelExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public final Function0<? extends CreationExtras> extrasProducer;
    public final ComponentActivity activity;

    public LocalViewModelExtrasProvider(Function0<? extends CreationExtras> extrasProducer, ComponentActivity activity) {
        // Arity 0: the function takes no arguments.
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        Function0<? extends CreationExtras> factory = extrasProducer;
        // BranchLocationActivity1 passes a null producer, so there this branch is skipped and the
        // default extras are returned.
        if (factory != null) {
            CreationExtras extras = factory.invoke();
            if (extras != null) return extras;
        }

        return activity.getDefaultViewModelCreationExtras();
    }
}
