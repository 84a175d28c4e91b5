/*
 * Returns the activity's ViewModelStore, where the lazily created local view model is kept and
 * looked up.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.screen;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocalViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    public LocalViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        // Invoked when the lazy value is first read. In BranchLocationActivity1 that happens in
        // onCreate, after super.onCreate.
        return activity.getViewModelStore();
    }
}
