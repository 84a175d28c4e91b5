package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model;

import androidx.lifecycle.v_2;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TopupDto;

import ui.Producer;

import vi.Lambda;

final class TopupLiveData extends Lambda<v_2<TopupDto>> implements Producer<v_2<TopupDto>> {
    public static final TopupLiveData INSTANCE = new TopupLiveData();

    public TopupLiveData() {
        super(0);
    }

    @Override
    public final v_2<TopupDto> invoke() {
        // A new v_2 is built on every call; this class never caches one across invocations.
        return new v_2<>();
    }
}
