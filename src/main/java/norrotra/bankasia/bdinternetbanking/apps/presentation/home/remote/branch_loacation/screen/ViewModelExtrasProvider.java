/*
 * Supplies the CreationExtras used when the remote view model is created lazily. invoke prefers
 * the extras from the optional producer and falls back to the activity's default extras when the
 * producer is absent or returns null.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.screen;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public final Function0<? extends CreationExtras> extrasProducer;
    public final ComponentActivity activity;

    public ViewModelExtrasProvider(Function0<? extends CreationExtras> extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        // BranchLocationActivity1 passes a null producer here as well, so the default extras are
        // what it gets.
        if (extrasProducer != null) {
            CreationExtras extras = extrasProducer.invoke();
            if (extras != null) return extras;
        }
        return activity.getDefaultViewModelCreationExtras();
    }
}
