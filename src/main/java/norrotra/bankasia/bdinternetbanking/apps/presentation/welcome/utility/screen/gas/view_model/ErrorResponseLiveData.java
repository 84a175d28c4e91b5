package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model;

import androidx.lifecycle.v_2;

import app.response.ErrorResponse;

import ui.Producer;

import vi.Lambda;

final class ErrorResponseLiveData extends Lambda<v_2<ErrorResponse>> implements Producer<v_2<ErrorResponse>> {
    /**
     * One shared instance is enough because the producer holds no state; each invoke still returns
     * a new v_2.
     */
    public static final ErrorResponseLiveData INSTANCE = new ErrorResponseLiveData();

    public ErrorResponseLiveData() {
        super(0);
    }

    @Override
    public final v_2<ErrorResponse> invoke() {
        return new v_2<>();
    }
}
