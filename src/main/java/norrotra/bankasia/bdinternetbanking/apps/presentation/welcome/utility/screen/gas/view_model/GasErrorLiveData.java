package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model;

import androidx.lifecycle.MutableLiveData;

import state.LoadingState;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Stateless producer for the LoadingState holder; invoke returns a distinct MutableLiveData on every call.
 */
final class GasErrorLiveData extends Lambda<MutableLiveData<LoadingState>> implements Function0<MutableLiveData<LoadingState>> {
    public static final GasErrorLiveData INSTANCE = new GasErrorLiveData();

    public GasErrorLiveData() {
        super(0);
    }

    @Override
    public final MutableLiveData<LoadingState> invoke() {
        return new MutableLiveData<>();
    }
}
