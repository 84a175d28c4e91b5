package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model;

import androidx.lifecycle.MutableLiveData;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TopupDto;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class TopupLiveData extends Lambda<MutableLiveData<TopupDto>> implements Function0<MutableLiveData<TopupDto>> {
    public static final TopupLiveData INSTANCE = new TopupLiveData();

    public TopupLiveData() {
        super(0);
    }

    @Override
    public final MutableLiveData<TopupDto> invoke() {
        // A new MutableLiveData is built on every call; this class never caches one across invocations.
        return new MutableLiveData<>();
    }
}
