/*
 * Shows branch locations, taking them from local storage when some are stored and otherwise from
 * the remote view model. onCreate asks the local view model for its stored count and then
 * registers observers. A count above zero triggers a local branch load, whose result is only
 * logged by name, and a count of zero or less triggers a remote fetch. Each remote list is turned
 * into BranchEntity objects, which are handed one by one to the local view model. Both view models
 * are created lazily, on first access, from the activity's own store.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.screen;

import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.ViewModelLazy;

import app.branch.hilt.BaseBranchLocationActivity;

import entity.BranchEntity;

import norrotra.bankasia.bdinternetbanking.apps.R;
import norrotra.bankasia.bdinternetbanking.apps.domain.remote.model.BranchLocation;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.view_model.BranchLocationLocalViewModel;
import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.branch_loacation.view_model.BranchLocationViewModel;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class BranchLocationActivity1 extends BaseBranchLocationActivity {

    /**
     * The view model is created on the first getValue, using the activity's ViewModelStore, its
     * default factory and its default creation extras, so it lives as long as that store.
     */
    private final Lazy viewModel;
    private final Lazy localViewModel;

    public BranchLocationActivity1() {
        ViewModelFactoryProvider viewModelFactoryProvider = new ViewModelFactoryProvider(this);
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BranchLocationViewModel.class),
                new ViewModelStoreProvider(this),
                viewModelFactoryProvider,
                new ViewModelExtrasProvider(null, this));

        LocalViewModelFactoryProvider localProvider = new LocalViewModelFactoryProvider(this);
        this.localViewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BranchLocationLocalViewModel.class),
                new LocalViewModelStoreProvider(this),
                localProvider,
                new LocalViewModelExtrasProvider(null, this));
    }

    public final BranchLocationViewModel getViewModel() {
        return (BranchLocationViewModel) viewModel.getValue();
    }

    public final BranchLocationLocalViewModel getLocalViewModel() {
        return (BranchLocationLocalViewModel) localViewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_location);
        // The count request is made before the observers are registered. LiveData keeps its latest
        // value and delivers it once an observer becomes active, so a result that arrives early is
        // not lost.
        getLocalViewModel().getBranchLocaitonCount();
        observeEvents();
    }

    private void observeEvents() {
        Function1<Object, Unit> countCallback = new Function1<Object, Unit>() {
            @Override
            public Unit invoke(Object value) {
                onLocationCountChanged(((Integer) value).intValue());
                return Unit.INSTANCE;
            }

            private void onLocationCountChanged(final int count) {
                Log.e("Location count-->", String.valueOf(count));
                if (count > 0) {
                    getLocalViewModel().getBranchLocations();
                } else {
                    getViewModel().getLocations();
                }
            }
        };
        // The observers are bound to this activity's lifecycle, so callbacks run only while it is
        // at least started and are removed when it is destroyed.
        getLocalViewModel().getCountLiveData().observe(this, value -> invokeCountCallback(countCallback, value));

        getLocalViewModel().getBranchesLiveData().observe(this, value -> invokeBranchNameCallback(BranchNameLogger.INSTANCE, value));

        Function1<Object, Unit> branchesCallback = new Function1<Object, Unit>() {
            @Override
            public Unit invoke(Object value) {
                invoke((List<BranchLocation>) value);
                return Unit.INSTANCE;
            }

            private void invoke(List<BranchLocation> locations) {
                // sl goes through Integer.parseInt, which throws NumberFormatException for a null
                // or non-numeric value and stops the loop. Entries added before that point stay
                // added.
                for (int index = 0; index < locations.size(); index++) {
                    BranchEntity branch = new BranchEntity(
                            Integer.parseInt(locations.get(index).getSl()),
                            locations.get(index).getBranchCode(),
                            locations.get(index).getBranchName(),
                            locations.get(index).getBranchAddress(),
                            locations.get(index).getPhone(),
                            locations.get(index).getFax(),
                            locations.get(index).getLogitude(),
                            locations.get(index).getLatitude(),
                            locations.get(index).getOpendate()
                    );
                    // Each branch is added as soon as it is built, so an empty list adds nothing.
                    getLocalViewModel().addBrnachLocaiton(branch);
                }
            }
        };
        getViewModel().getBranchesLiveData().observe(this, value -> dispatchToCallback(branchesCallback, value));
    }

    /**
     * Each of these three static helpers passes the observed value to its callback unchanged.
     */
    private static final void invokeCountCallback(Function1 callback, Object value) {
        callback.invoke(value);
    }

    private static final void invokeBranchNameCallback(Function1 callback, Object value) {
        callback.invoke(value);
    }

    private static final void dispatchToCallback(Function1 callback, Object value) {
        callback.invoke(value);
    }
}
