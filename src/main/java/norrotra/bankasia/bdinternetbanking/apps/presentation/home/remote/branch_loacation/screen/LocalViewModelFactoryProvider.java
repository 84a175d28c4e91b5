/*
 * Returns the activity's default ViewModelProvider.Factory, which BranchLocationActivity1 uses to
 * build its local view model lazily.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.screen;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocalViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    public LocalViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The factory is looked up on each call rather than stored, so it reflects the activity at
        // the moment the view model is created.
        return activity.getDefaultViewModelProviderFactory();
    }
}
