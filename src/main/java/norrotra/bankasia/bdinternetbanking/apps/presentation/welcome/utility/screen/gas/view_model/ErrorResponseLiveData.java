package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model;

import androidx.lifecycle.MutableLiveData;

import app.response.ErrorResponse;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ErrorResponseLiveData extends Lambda<MutableLiveData<ErrorResponse>> implements Function0<MutableLiveData<ErrorResponse>> {
    /**
     * One shared instance is enough because the producer holds no state; each invoke still returns
     * a new MutableLiveData.
     */
    public static final ErrorResponseLiveData INSTANCE = new ErrorResponseLiveData();

    public ErrorResponseLiveData() {
        super(0);
    }

    @Override
    public final MutableLiveData<ErrorResponse> invoke() {
        return new MutableLiveData<>();
    }
}
