package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model;

import androidx.lifecycle.v_2;

import g3.LoadingState;

import ui.Producer;

import vi.Lambda;

/**
 * Stateless producer for the LoadingState holder; invoke returns a distinct v_2 on every call.
 */
final class GasErrorLiveData extends Lambda<v_2<LoadingState>> implements Producer<v_2<LoadingState>> {
    public static final GasErrorLiveData INSTANCE = new GasErrorLiveData();

    public GasErrorLiveData() {
        super(0);
    }

    @Override
    public final v_2<LoadingState> invoke() {
        return new v_2<>();
    }
}
