/*
 * Keeps a gas-bill screen's results in four LiveData holders, each built by its producer singleton
 * only when first read. A GasUseCase is injected through the constructor. Callers observe topup,
 * common-procedure and error results through the getters.
 */
package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import billing.gas.GasUseCase;

import app.response.ErrorResponse;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TopupDto;

import javax.inject.Inject;

import state.LoadingState;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class GasViewModel extends ViewModel {
    private final GasUseCase gasUseCase;

    @Inject
    public GasViewModel(GasUseCase gasUseCase) {
        this.gasUseCase = gasUseCase;
    }

    /**
     * LazyKt.lazy without a mode is synchronized, so the first getValue from any thread builds the
     * LiveData once, and every later call returns that same instance.
     */
    private final Lazy<MutableLiveData<TopupDto>> topupResult$delegate = LazyKt.lazy(TopupLiveData.INSTANCE);

    public final MutableLiveData<TopupDto> getTopup() {
        return topupResult$delegate.getValue();
    }

    private final Lazy<MutableLiveData<CommonProcedureDto>> commonProcedureResult$delegate = LazyKt.lazy(CommonProcedureLiveData.INSTANCE);

    public final MutableLiveData<CommonProcedureDto> getCommonProcedure() {
        return commonProcedureResult$delegate.getValue();
    }

    private final Lazy<MutableLiveData<ErrorResponse>> errorResponseResult$delegate = LazyKt.lazy(ErrorResponseLiveData.INSTANCE);

    public final MutableLiveData<ErrorResponse> getErrorResponse() {
        return errorResponseResult$delegate.getValue();
    }

    private final Lazy<MutableLiveData<LoadingState>> gasErrorResult$delegate = LazyKt.lazy(GasErrorLiveData.INSTANCE);

}
