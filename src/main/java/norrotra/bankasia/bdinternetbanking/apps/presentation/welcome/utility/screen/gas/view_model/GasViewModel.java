package norrotra.bankasia.bdinternetbanking.apps.presentation.welcome.utility.screen.gas.view_model;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.v_2;

import billing.gas.GasUseCase;

import app.response.ErrorResponse;

import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.CommonProcedureDto;
import norrotra.bankasia.bdinternetbanking.apps.data.remote.dto.TopupDto;

import javax.inject.Inject;

import g3.LoadingState;

import ji.Lazy;
import ji.ObserverCallbackI;

/**
 * Each result holder comes from a Lazy built around a shared producer INSTANCE, so construction
 * only stores the use case and wires those producers.
 */
public final class GasViewModel extends ViewModel {
    private final GasUseCase gasUseCase;

    /**
     * The use case is supplied by injection and kept in a final field for the life of this view
     * model.
     */
    @Inject
    public GasViewModel(GasUseCase gasUseCase) {
        this.gasUseCase = gasUseCase;
    }

    private final Lazy<v_2<TopupDto>> topupResult$delegate = ObserverCallbackI.lazy(TopupLiveData.INSTANCE);

    /**
     * Observers of the top-up result should read through this getter so they all get whatever the
     * same Lazy yields.
     */
    public final v_2<TopupDto> getTopup() {
        return topupResult$delegate.getValue();
    }

    private final Lazy<v_2<CommonProcedureDto>> commonProcedureResult$delegate = ObserverCallbackI.lazy(CommonProcedureLiveData.INSTANCE);

    public final v_2<CommonProcedureDto> getCommonProcedure() {
        return commonProcedureResult$delegate.getValue();
    }

    private final Lazy<v_2<ErrorResponse>> errorResponseResult$delegate = ObserverCallbackI.lazy(ErrorResponseLiveData.INSTANCE);

    public final v_2<ErrorResponse> getErrorResponse() {
        return errorResponseResult$delegate.getValue();
    }

    private final Lazy<v_2<LoadingState>> gasErrorResult$delegate = ObserverCallbackI.lazy(GasErrorLiveData.INSTANCE);

}
